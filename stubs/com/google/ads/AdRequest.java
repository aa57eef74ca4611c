// Stand-in for the ad service's ad request (not rebuilt).
package com.google.ads;

public class AdRequest {
}
