package br.com.calrelix.vaicorinthians;

public final class R {
    public static final class anim {
        public static final int changeimages=0x7f040000;
        public static final int rotate=0x7f040001;
    }
    public static final class array {
        public static final int time=0x7f090000;
    }
    public static final class attr {
        public static final int defaultValue=0x7f010002;
        public static final int endRange=0x7f010001;
        public static final int maxValue=0x7f010003;
        public static final int numberPickerDownButtonStyle=0x7f010007;
        public static final int numberPickerInputTextStyle=0x7f010008;
        public static final int numberPickerStyle=0x7f010005;
        public static final int numberPickerUpButtonStyle=0x7f010006;
        public static final int startRange=0x7f010000;
        public static final int wrap=0x7f010004;
    }
    public static final class color {
        public static final int grey_font=0x7f080001;
        public static final int light_font=0x7f080000;
        public static final int text_shadow=0x7f080002;
        public static final int text_shadow_white=0x7f080003;
    }
    public static final class drawable {
        public static final int backgournd_item=0x7f020000;
        public static final int background_banner=0x7f020001;
        public static final int background_home=0x7f020002;
        public static final int backgroundnews=0x7f020003;
        public static final int button=0x7f020004;
        public static final int escudo1=0x7f020005;
        public static final int escudo2=0x7f020006;
        public static final int escudo3=0x7f020007;
        public static final int escudo4=0x7f020008;
        public static final int escudo5=0x7f020009;
        public static final int escudo6=0x7f02000a;
        public static final int escudo7=0x7f02000b;
        public static final int ic_action_search=0x7f02000c;
        public static final int ic_config=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int ic_menu_config=0x7f02000f;
        public static final int ic_stat_rss=0x7f020010;
        public static final int ic_stat_twitter=0x7f020011;
        public static final int ic_stop=0x7f020012;
        public static final int ic_tab_automatic=0x7f020013;
        public static final int ic_tab_automatic_selected=0x7f020014;
        public static final int ic_tab_automatic_unselected=0x7f020015;
        public static final int ic_tab_custom=0x7f020016;
        public static final int ic_tab_custom_selected=0x7f020017;
        public static final int ic_tab_custom_unselected=0x7f020018;
        public static final int ic_tab_news=0x7f020019;
        public static final int ic_tab_news_selected=0x7f02001a;
        public static final int ic_tab_news_unselected=0x7f02001b;
        public static final int ic_tab_sound=0x7f02001c;
        public static final int ic_tab_sound_selected=0x7f02001d;
        public static final int ic_tab_sound_unselected=0x7f02001e;
        public static final int ic_tab_wallpapper=0x7f02001f;
        public static final int ic_tab_wallpapper_selected=0x7f020020;
        public static final int ic_tab_wallpapper_unselected=0x7f020021;
        public static final int ic_widget=0x7f020022;
        public static final int logo=0x7f020023;
        public static final int timao_icon=0x7f020024;
        public static final int wall_corinthians_01=0x7f020025;
        public static final int wall_corinthians_02=0x7f020026;
        public static final int wall_corinthians_03=0x7f020027;
        public static final int wall_corinthians_04=0x7f020028;
        public static final int wall_corinthians_05=0x7f020029;
        public static final int wall_corinthians_06=0x7f02002a;
        public static final int wall_corinthians_07=0x7f02002b;
        public static final int wall_corinthians_08=0x7f02002c;
        public static final int wall_corinthians_09=0x7f02002d;
        public static final int wall_corinthians_10=0x7f02002e;
        public static final int wall_corinthians_11=0x7f02002f;
        public static final int wall_corinthians_12=0x7f020030;
        public static final int wall_corinthians_13=0x7f020031;
        public static final int wall_corinthians_14=0x7f020032;
        public static final int wall_corinthians_15=0x7f020033;
        public static final int wall_corinthians_16=0x7f020034;
        public static final int wall_corinthians_17=0x7f020035;
        public static final int wall_corinthians_18=0x7f020036;
        public static final int wall_corinthians_19=0x7f020037;
        public static final int wall_corinthians_20=0x7f020038;
        public static final int wall_corinthians_21=0x7f020039;
        public static final int wall_corinthians_22=0x7f02003a;
    }
    public static final class id {
        public static final int bannerAutomatic=0x7f0a0000;
        public static final int bannerCustom=0x7f0a001a;
        public static final int bannerNews=0x7f0a0033;
        public static final int bannerSound=0x7f0a0039;
        public static final int bannerWallpaper=0x7f0a003f;
        public static final int btnAddChannel=0x7f0a0019;
        public static final int btnApply=0x7f0a0021;
        public static final int btnCancel=0x7f0a002a;
        public static final int btnDonateAutomatic=0x7f0a0003;
        public static final int btnDonateCustom=0x7f0a001c;
        public static final int btnDonateNews=0x7f0a0035;
        public static final int btnDonateSound=0x7f0a003b;
        public static final int btnDonateWallpaper=0x7f0a0041;
        public static final int btnSave=0x7f0a0029;
        public static final int btnSelectSource=0x7f0a0036;
        public static final int btnSetWallpaper=0x7f0a0044;
        public static final int btnStartService=0x7f0a0017;
        public static final int btnStop=0x7f0a003c;
        public static final int btnStopService=0x7f0a0007;
        public static final int cboAlarm=0x7f0a001f;
        public static final int cboNotification=0x7f0a001e;
        public static final int cboRSSChannel=0x7f0a0037;
        public static final int cboRingtone=0x7f0a001d;
        public static final int cboSounds=0x7f0a000c;
        public static final int cboTimeSound=0x7f0a0012;
        public static final int cboTimeWall=0x7f0a0016;
        public static final int chkSound=0x7f0a0009;
        public static final int chkWallpaper=0x7f0a0013;
        public static final int donateAutomatic=0x7f0a0001;
        public static final int donateCustom=0x7f0a001b;
        public static final int donateNews=0x7f0a0034;
        public static final int donateSound=0x7f0a003a;
        public static final int donateWallpaper=0x7f0a0040;
        public static final int editview=0x7f0a0023;
        public static final int galleryCustom=0x7f0a0020;
        public static final int galleryWall=0x7f0a0043;
        public static final int groupStart=0x7f0a0005;
        public static final int grpConfig=0x7f0a0008;
        public static final int grpSound=0x7f0a000a;
        public static final int imagepopup=0x7f0a002b;
        public static final int imgBackground=0x7f0a0030;
        public static final int imgFull=0x7f0a002c;
        public static final int imgSourceItem=0x7f0a002e;
        public static final int imgViewWallpaper=0x7f0a0042;
        public static final int lblDescUrl=0x7f0a0027;
        public static final int lstChannels=0x7f0a0018;
        public static final int lstNews=0x7f0a0038;
        public static final int lstSounds=0x7f0a003d;
        public static final int num_picker=0x7f0a0022;
        public static final int radioGroup1=0x7f0a000e;
        public static final int rdoRSS=0x7f0a0025;
        public static final int rdoRandom=0x7f0a000f;
        public static final int rdoSequence=0x7f0a0010;
        public static final int rdoTwitter=0x7f0a0024;
        public static final int textView1=0x7f0a000b;
        public static final int textView2=0x7f0a0002;
        public static final int textView3=0x7f0a000d;
        public static final int textView4=0x7f0a0014;
        public static final int textView5=0x7f0a0006;
        public static final int txtAliasChannelItem=0x7f0a002d;
        public static final int txtAliasItem=0x7f0a002f;
        public static final int txtDescNews=0x7f0a0032;
        public static final int txtDownloadWidget=0x7f0a003e;
        public static final int txtInfoStartService=0x7f0a0004;
        public static final int txtName=0x7f0a0026;
        public static final int txtSound=0x7f0a0011;
        public static final int txtTitle=0x7f0a0031;
        public static final int txtURL=0x7f0a0028;
        public static final int txtWallpaper=0x7f0a0015;
    }
    public static final class layout {
        public static final int automatic=0x7f030000;
        public static final int config=0x7f030001;
        public static final int custom=0x7f030002;
        public static final int dialog_number_picker=0x7f030003;
        public static final int editchannel=0x7f030004;
        public static final int imagefull=0x7f030005;
        public static final int itemchannellist=0x7f030006;
        public static final int itemlist=0x7f030007;
        public static final int main=0x7f030008;
        public static final int newitem=0x7f030009;
        public static final int news=0x7f03000a;
        public static final int sounds=0x7f03000b;
        public static final int wallpapers=0x7f03000c;
    }
    public static final class raw {
        public static final int a_vaicorinthians=0x7f050000;
        public static final int bando=0x7f050001;
        public static final int cassio=0x7f050002;
        public static final int chupabambi=0x7f050003;
        public static final int corinthianstatata=0x7f050004;
        public static final int essanoite=0x7f050005;
        public static final int falamuito=0x7f050006;
        public static final int festafavela=0x7f050007;
        public static final int hino=0x7f050008;
        public static final int hinopiano=0x7f050009;
        public static final int hinorock=0x7f05000a;
        public static final int leleleo=0x7f05000b;
        public static final int minhavida=0x7f05000c;
        public static final int poropopo=0x7f05000d;
        public static final int pqmeutime=0x7f05000e;
        public static final int romarinho=0x7f05000f;
        public static final int samba95=0x7f050010;
        public static final int semanainteira=0x7f050011;
        public static final int soucorinthiansdecoracao=0x7f050012;
        public static final int teamo=0x7f050013;
        public static final int timaoeo=0x7f050014;
        public static final int timedopovo=0x7f050015;
        public static final int todopoderosotimao=0x7f050016;
        public static final int vinheta=0x7f050017;
        public static final int vouprabahia=0x7f050018;
    }
    public static final class string {
        public static final int a_vaicorinthians=0x7f060002;
        public static final int alarm=0x7f06001e;
        public static final int app_name=0x7f060000;
        public static final int autoSound=0x7f06002c;
        public static final int autoSoundRandom=0x7f06002d;
        public static final int autoSoundSequence=0x7f06002e;
        public static final int autoTime=0x7f060031;
        public static final int automatic=0x7f060037;
        public static final int bando=0x7f060007;
        public static final int btnAddChannel=0x7f060038;
        public static final int btnWallpaper=0x7f060025;
        public static final int btnapply=0x7f060021;
        public static final int btnstartservice=0x7f060022;
        public static final int btnstopservice=0x7f060023;
        public static final int cassio=0x7f060004;
        public static final int chupabambi=0x7f060011;
        public static final int config=0x7f060035;
        public static final int configAuto=0x7f06002f;
        public static final int corinthianstatata=0x7f060012;
        public static final int custom=0x7f060020;
        public static final int desccustom=0x7f060024;
        public static final int descricao=0x7f060027;
        public static final int descricaoWallpapper=0x7f060026;
        public static final int doar=0x7f06001b;
        public static final int donate=0x7f060028;
        public static final int downloadWidget=0x7f060032;
        public static final int essanoite=0x7f060008;
        public static final int falamuito=0x7f060005;
        public static final int festafavela=0x7f060013;
        public static final int hello=0x7f060001;
        public static final int hino=0x7f060006;
        public static final int hinopiano=0x7f06000f;
        public static final int hinorock=0x7f060010;
        public static final int lblChannels=0x7f060039;
        public static final int lblName=0x7f06003f;
        public static final int lblRSS=0x7f06003b;
        public static final int lblSource=0x7f06003e;
        public static final int lblTwitter=0x7f06003a;
        public static final int lblURL=0x7f060040;
        public static final int lblURLTwitter=0x7f060041;
        public static final int lblcancel=0x7f06003d;
        public static final int lblsave=0x7f06003c;
        public static final int leleleo=0x7f060014;
        public static final int messageAuto=0x7f06002a;
        public static final int minhavida=0x7f06000e;
        public static final int notification=0x7f06001d;
        public static final int poropopo=0x7f060009;
        public static final int pqmeutime=0x7f060015;
        public static final int randomseq=0x7f060033;
        public static final int readmore=0x7f060036;
        public static final int ringtone=0x7f06001c;
        public static final int romarinho=0x7f060003;
        public static final int rsschannel=0x7f060034;
        public static final int runningServices=0x7f060030;
        public static final int samba95=0x7f06000a;
        public static final int semanainteira=0x7f060016;
        public static final int soucorinthiansdecoracao=0x7f060017;
        public static final int soundauto=0x7f060029;
        public static final int teamo=0x7f06000b;
        public static final int timaoeo=0x7f060018;
        public static final int timedopovo=0x7f06000c;
        public static final int todopoderosotimao=0x7f06001a;
        public static final int vinheta=0x7f060019;
        public static final int vouprabahia=0x7f06000d;
        public static final int wallpaper=0x7f06001f;
        public static final int wallpaperauto=0x7f06002b;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
    public static final class styleable {
        public static final int[] GalleryTheme={
            0x0101004c
        };
        public static final int GalleryTheme_android_galleryItemBackground=0;
        public static final int[] numberpicker={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        public static final int numberpicker_defaultValue=2;
        public static final int numberpicker_endRange=1;
        public static final int numberpicker_maxValue=3;
        public static final int numberpicker_startRange=0;
        public static final int numberpicker_wrap=4;
    }
}
