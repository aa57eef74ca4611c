/*
 * Sets up the ad area of a screen. The donate panel starts hidden and is shown instead of an ad
 * when the device is offline, or at random about once in four loads when online. In every other
 * case a banner AdView is added to the given layout and loaded. Tapping the donate panel or the
 * button opens the donation page through an ACTION_VIEW intent.
 */
package br.com.calrelix.vaicorinthians.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

public class BannerUtil {

	private Context context;
	private AdView adView;

	public BannerUtil(Context context) {
		this.context = context;
	}

	public void loadBanner(LinearLayout donate, LinearLayout banner, Button btnDonate) {

		donate.setVisibility(View.INVISIBLE);
		donate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDonate(BannerUtil.this.context);

			}
		});
		btnDonate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDonate(BannerUtil.this.context);

			}
		});

		if (!SharedUtil.getInstance().isOnline(context)) {
			donate.setVisibility(View.VISIBLE);
		} else {
			Random random = new Random();
			// nextInt(4) returns 0 to 3, so 1 comes up with probability 1/4.
			if (random.nextInt(4) == 1) {
				donate.setVisibility(View.VISIBLE);

			} else {
				// The cast requires the context given to the constructor to be an Activity.
				adView = new AdView((Activity) context, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
				banner.addView(adView);
				adView.loadAd(new AdRequest());
			}
		}
	}

	private void showDonate(Context context) {

		Intent viewIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://appsite.example/vaicorinthians#!donate/c24kz"));
		context.startActivity(viewIntent);

	}

}
