/*
 * Holds string constants and one lookup table that maps navigation type codes, mostly numeric
 * strings such as "5" or "39", to fully qualified class names of the screens that handle them. The
 * table is a public static HashMap filled once by the static block when the class is initialized,
 * so a caller gets a class name with moduleRefence.get(code), and null for a code that was never
 * put. Several codes share one class name, and a few keys are words rather than numbers. The other
 * constants are codes or class names, and only some of the class names appear as table values.
 */
package com.ixnevex.reslib.util;

import java.util.HashMap;
import java.util.Map;

public class ModuleReferenceConfig {


    /**
     * Keyed by navigation type code and valued by class name; entries are plain strings, so
     * nothing here loads or checks those classes. It must stay declared above the static block:
     * static initializers run in textual order, and if the block came first it would see null
     * here. Because it is a public HashMap, any code can add or replace entries after
     * initialization, and its iteration order does not follow the order of the puts.
     */
    public final static Map<String, String> moduleRefence = new HashMap<>();

    /**
     * Used in the static block as the key whose value is CebianLan.
     */
    public static final String CEBIAN_LANG = "49";//侧边栏
    /**
     * 论坛功能
     */
    public static final String CircleMain = "32";
    /**
     * Both this code and CircleMain map to SDKNavWrapper in the table.
     */
    public static final String Community = "33";


    /**
     * 两会专区 34
     * 问政模块（服务）35
     * 微聊：27
     */
    public static final String HqyLive = "34";
    public static final String MoFang = "35";
    public static final String MAP = "27";
    /**
     * Not listed in the comment above, but like those codes it is mapped to SDKNavWrapper below.
     */
    public static final String UAR = "38";

    /**
     * 问答
     */
    public static final String QUESTION_ANSWER = "48";

    /**
     * 首页左侧顶部图标跳转
     */
    public static final String VoiceRecognSearch = "com.pelrelia.asr.VoiceRecognSearch";//语音识别

    /**
     * From here on the values are class names rather than codes; only some of them appear as
     * values in the table below.
     */
    public static final String SmallVideoGridFragment = "com.ixnevex.newsmodule.fragment.video.vod.SmallVideoNewsListFragment";
    public static final String WebViewActivity = "com.ixnevex.newsmodule.activity.WebViewPageActivity";
    public static final String AlbumItemDetailFragmentActivity = "com.ixnevex.newsmodule.activity.AlbumItemDetailFragmentActivity";
    public static final String TopicItemDetailFragmentActivity = "com.ixnevex.newsmodule.activity.TopicItemDetailFragmentActivity";
    public static final String ImageTextDetailActivity = "com.ixnevex.newsmodule.activity.ImageTextDetailActivity";
    public static final String VideoVodDetailActivity = "com.ixnevex.newsmodule.activity.VideoVodDetailActivity";
    public static final String VideoLiveDetailActivity = "com.ixnevex.newsmodule.activity.VideoLiveDetailActivity";
    /**
     * Value for code 10201, which is JiNanLiveShowListNav, in the table.
     */
    public static final String JiNanLiveModuleFragmentWrapper = "com.ixnevex.project.jinanlive.fragment.JiNanLiveModuleFragmentWrapper";
    public static final String VideoLiveDetailActivity4JiNan = "com.ixnevex.newsmodule.activity.VideoLiveDetailActivity4JiNan";
    public static final String AudioLiveDetailActivity = "com.ixnevex.newsmodule.activity.AudioLiveDetailActivity";
    public static final String AudioVodDetailActivity = "com.ixnevex.newsmodule.activity.AudioVodDetailActivity";
    public static final String GroupPhotoNewsDetailActivity = "com.ixnevex.newsmodule.activity.GroupPhotoNewsDetailActivity";
    public static final String MovieVodDetailActivity = "com.ixnevex.newsmodule.adaptor.movie.MovieVodDetailActivity";
    public static final String DramaPlayActivity = "com.ixnevex.newsmodule.drama.DramaPlayActivity";
    public static final String SearchActivity = "com.ixnevex.appfactory.activity.search.SearchActivity";
    public static final String PoliticsItemDetailActivity = "com.politics.activity.PoliticsItemDetailActivity";
    public static final String ShanShiPinProgramLib = "com.chinamcloud.project.shanshipin.fragment.ShanShiPinProgramLib";
    public static final String BaoLiaoDetailActivity = "com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity";
    public static final String BaoLiaoList = "com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoListFragment";
    public static final String SDKNavWrapper = "com.ixnevex.appfactory.nav.SDKNavWrapper";
    public static final String ZiMeiTiAttentionListFragment = "com.zimeiti.fragment.ZiMeiTiAttentionListFragment";
    public static final String NavigateLinkFragment = "com.ixnevex.newsmodule.fragment.webview.NavigateLinkFragment";
    public static final String ZiMeiTi2NavType30Style1Fragment = "com.zimeiti.fragment.ZiMeiTi2NavType30Style1Fragment";
    public static final String LoginActivityOldCompat = "com.ixnevex.appfactory.activity.sign.LoginActivityCopy20171102";
    //自媒体Nav类型29
    public static final String ZiMeiTiFragment = "com.zimeiti.fragment.ZiMeiTiFragment";
    public static final String FollowActivity = "com.ixnevex.newsmodule.activity.FollowActivity";
    public static final String PoliticsListFragment = "com.politics.fragment.PoliticsListFragment";
    //问政 -单个媒体号类型40
    public static final String NeedToAskingPoliticsFragment = "com.politics.fragment.NeedToAskingPoliticsFragment";
    //问政 -单个媒体号类型41
    public static final String PoliticsMediaNumberTypeListFragment = "com.politics.fragment.PoliticsMediaNumberTypeListFragment";
    //问政 -单个媒体号的NAV43
    public static final String OBJECT_POLITICS_NAV = "com.politics.fragment.NavNeedToAskingPoliticsFragment";
    /**
     * nav类型49，侧边栏
     */
    public static final String CebianLan = "com.ixnevex.newsmodule.fragment.cebian.CebianFragment";

    /**
     * The only non-final field in the class, so other code can reassign which class name it holds.
     * Unlike the final constants, which are compile-time constants, reading this field triggers
     * class initialization and therefore runs the static block.
     */
    public static String LoginActivity = "com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity";
    public static final String ComponentListFragment = "com.ixnevex.newsmodule.fragment.component.ComponentListFragment";
    public static final String NewsCategory = "com.pelrelia.fbnavsk.SecondNav";
    //点击 全部订阅--》更多 的fragment
    public static final String GuanZhu = "com.zimeiti.activity.SubscribeMoreFragment";
    public static final String CMSNewsListWidthBannerFragment = "com.ixnevex.newsmodule.fragment.newslist.CMSNewsListWidthBannerFragment";

    //活动的模块
    public static final String ActivityList = "com.ixnevex.newsmodule.fragment.activity.ActivityListFragment";
    public static final String ActivityDetail = "com.ixnevex.newsmodule.activity.ActivityDetailPage";
    /**
     * Value for both code 42 and code 20.
     */
    public final static String BaseNewsListFragment = "com.ixnevex.newsmodule.fragment.BaseNewsListFragment";

    /**
     * Value for codes 1 and 3. Code 2 is given it first but is replaced later, and code 53 holds
     * the same name written as a literal.
     */
    public final static String NewsListWidthBannerFragment = "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment";
    public static final String VideoListFragment = "com.ixnevex.newsmodule.fragment.video.vod.VideoNewsListFragment";

    public final static String VirtualPlayer = "com.ixnevex.utovrplayer.Utovrplayer";

    public static final String InvitationCodeActivity = "com.ixnevex.appfactory.activity.sign.InvitationCodeActivity";    //邀请码
    public static final String MipcaActivityCapture = "com.ixnevex.cloud.qrcodescan.MipcaActivityCapture";
    public static final String TelNumberBindActivity = "com.ixnevex.appfactory.activity.sign.TelNumberBindActivity";  //手机号绑定


    public static final String MoreInteractActivity = "com.ixnevex.interact.activity.MoreInteractActivity";
    public static final String MoreSettingFragment = "com.ixnevex.appfactory.fragment.home.MoreSettingFragment";
    public static final String UserCenterHomeFragment = "com.ixnevex.appfactory.fragment.home.UserCenterHomeFragment";
    public static final String NewUserCenterHomeFragment = "com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment";


    public static final String LiveAlbumListFragment = "com.ixnevex.newsmodule.fragment.album.LiveAlbumListFragment";
    public static final String VodAlbumListFragment = "com.ixnevex.newsmodule.fragment.album.VodAlbumListFragment";
    public static final String BigImgRecommendListFragment = "com.ixnevex.newsmodule.fragment.recommend.BigImgRecommendListFragment";
    public static final String NavigateLiveFragment = "com.ixnevex.newsmodule.fragment.navlive.NavigateLiveFragment";
    public static final String DramaListFregment = "com.ixnevex.newsmodule.fragment.drama.DramaListFregment";
    public static final String GroupPhotoListFragment = "com.ixnevex.newsmodule.fragment.groupimg.GroupImgNewsListFragment";
    public static final String AudioVodNewsListFragment = "com.ixnevex.newsmodule.fragment.audio.vod.AudioVodNewsListFragment";
    public static final String BrokeFragment = "com.ixnevex.baoliao.BrokeHomeFragment";
    public static final String JingHuaListFragment = "com.ixnevex.newsmodule.fragment.jinghua.JingHuaListFragment";
    public static final String TopicListFragment = "com.ixnevex.newsmodule.fragment.topic.TopicListFragment";
    public static final String MicroLiveListFragment = "com.ixnevex.newsmodule.fragment.microlive.MicroLiveListFragment";
    public static final String YouZanNavigateWebFragment = "com.ixnevex.newsmodule.fragment.youzan.YouZanNavigateWebFragment";
    public static final String MovieFragmentJX = "com.jiangxi.movie.MovieFragmentJX";
    public static final String PlayerActivityJX = "com.jiangxi.movie.PlayerActivity";

    //下面的是微聊模块的
    public static final String MicroLiveDetailActivity = "com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailActivity";
    public static final String SubPanelActivity = "com.ixnevex.newsmodule.activity.SubPanelActivity";
    public static final String MyImMsgFragment = "com.pelrelia.msg.MyImMsgFragment";
    public static final String DongTai_Interactive = "10001";
    public static final String DongTai_Service = "10002";
    /**
     * Value for the word key ThirdChildNavigate rather than for a numeric code.
     */
    public static final String HammerNavigateSub = "com.ixnevex.newsmodule.fragment.navigate.HammerNavigateSub";    // 3级nav
    /**
     * This key is a word instead of a number, so it cannot clash with the numeric codes used
     * elsewhere in the table.
     */
    public static final String ThirdChildNavigate = "ThirdChildNavigate";    // 3级nav
    /**
     * Package-private, unlike most constants here. It is only visible inside com.ixnevex.reslib.util
     * and is used below as the value for key "52".
     */
    static final String ShanShiPinAttentionPublishList = "com.chinamcloud.project.shanshipin.fragment.ShanShiPinAttentionPlus";
    /**
     * Package-private, like the field above. It is used as the key for
     * JiNanLiveModuleFragmentWrapper, and together with the two DongTai codes it is one of the
     * five-digit keys, outside the small codes.
     */
    static final String JiNanLiveShowListNav = "10201";
    public static final String MyMsgNoteFragment = "com.pelrelia.msg.MyMsgNoteFragment";
    public static final String VideoShanShiPingActivity = "com.chinamcloud.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity";
    public static final String VideoVodDetail4LangJing = "com.ixnevex.newsmodule.activity.VideoVodDetail4LangJing";
    public static final String ShanShiPingActivity = "com.chinamcloud.project.shanshipin.activity.ShanShiPinMicroLiveActivity";

    static {

        /**
         * nav类型1.首页轮播nav.
         */
        moduleRefence.put("1", NewsListWidthBannerFragment);
        // Some values are written as literals instead of constants, as here. Changing a constant
        // above does not change such entries.
        moduleRefence.put("45", "com.ixnevex.newsmodule.fragment.component.ZCEmptyCpt");

        moduleRefence.put("24", CMSNewsListWidthBannerFragment);
        // Code 2 is put twice. HashMap.put replaces the old value, so once the block has run, code
        // 2 maps to JingHuaListFragment from the later put and not to this value.
        moduleRefence.put("2", NewsListWidthBannerFragment);//精华
        moduleRefence.put("42", BaseNewsListFragment);
        /**
         * nav 类型3.有banner切换
         */
        moduleRefence.put("3", NewsListWidthBannerFragment);

        // A word key, mapped to MoreSettingFragment.
        moduleRefence.put("more", MoreSettingFragment);

        /**
         * 以下为NAVIGATE类型
         */
        moduleRefence.put("4", TopicListFragment); //专题列表
        /**
         * nav 类型6 直播新闻列表
         */
        moduleRefence.put("6", LiveAlbumListFragment);//视频直播列表
        /**
         * nav 类型5 非直播新闻列表
         */
        moduleRefence.put("5", VideoListFragment);
        moduleRefence.put("8", GroupPhotoListFragment);
        // This is the second put for code 2. Because it runs later, it sets the final value;
        // moving it above the earlier put would leave code 2 mapped to
        // NewsListWidthBannerFragment.
        moduleRefence.put("2", JingHuaListFragment);
        /**
         * nav 类型11报料
         */
        moduleRefence.put("11", BrokeFragment);
        moduleRefence.put("7", ActivityList);
        // Codes 9 and 18 share NavigateLinkFragment.
        moduleRefence.put("9", NavigateLinkFragment);
        moduleRefence.put("18", NavigateLinkFragment);
        /**
         * nav 类型14音频
         */
        moduleRefence.put("14", AudioVodNewsListFragment);
        /**
         * nav 类型 15 组件列表
         */
        moduleRefence.put("15", ComponentListFragment);
        /**
         * nav 类型16 专辑
         */
        moduleRefence.put("16", VodAlbumListFragment);
        /**
         * 便民服务
         */
        moduleRefence.put(DongTai_Service, "com.ixnevex.project.dongtai.fragment.navigate.DongTaiServiceFragment");
        /**
         * 互动
         */
        moduleRefence.put(DongTai_Interactive, "com.ixnevex.project.dongtai.fragment.navigate.DongTaiInteractiveFragment");
        //推荐nav19
        moduleRefence.put("19", BigImgRecommendListFragment);
        //电影nav20
        moduleRefence.put("20", BaseNewsListFragment);
        //剧场nav类型21
        moduleRefence.put("21", DramaListFregment);
        // Uses the package-private code 10201 as its key.
        moduleRefence.put(JiNanLiveShowListNav, JiNanLiveModuleFragmentWrapper);
        //3级nav
        moduleRefence.put(ThirdChildNavigate, HammerNavigateSub);

        /**
         * 视图nav 类型25
         */
        moduleRefence.put("25", YouZanNavigateWebFragment);
        /**
         * 微聊nav 类型26
         */
        moduleRefence.put("26", MicroLiveListFragment);

        //电影江西
        moduleRefence.put("23", MovieFragmentJX);

        //type 29自媒体
        moduleRefence.put("29", ZiMeiTiFragment);
        // Code 30 gets the attention list, while code 29 above gets ZiMeiTiFragment.
        moduleRefence.put("30", ZiMeiTiAttentionListFragment);
        /**
         * nav类型36，报料新的
         */
        moduleRefence.put("36", BaoLiaoList);
        /**
         * 新的两会的显示
         */
        moduleRefence.put(HqyLive, SDKNavWrapper);
        // Seven codes end up with SDKNavWrapper as their value: 34, 35, 27, 38, 33 and 32 here,
        // and 48 further down. The class name alone therefore cannot tell these types apart.
        moduleRefence.put(MoFang, SDKNavWrapper);
        moduleRefence.put(MAP, SDKNavWrapper);
        moduleRefence.put(UAR, SDKNavWrapper);
        moduleRefence.put(Community, SDKNavWrapper);
        moduleRefence.put(CircleMain, SDKNavWrapper);

        // Another literal value, with no matching constant in this class.
        moduleRefence.put("37", "com.zimeiti.fragment.ZiMeiTiNewsListFragment");

        /**
         * 我的 的nav类型13
         */
        moduleRefence.put("13", NewUserCenterHomeFragment);

        /**
         * 问政 -Nav类型39
         */
        moduleRefence.put("39", PoliticsListFragment);
        /**
         * 问政 -单个媒体号类型40
         */
        moduleRefence.put("40", NeedToAskingPoliticsFragment);
        /**
         * 问政 -单个媒体号类型41
         */
        moduleRefence.put("41", PoliticsMediaNumberTypeListFragment);
        /**
         * 问政 -单个nav类型43
         */
        moduleRefence.put("43", OBJECT_POLITICS_NAV);

        /**
         * 联系我们nav类型46
         */
        moduleRefence.put("46", "com.zc.ContactsNavFragment");

        /**
         * 问答nav类型48
         */
        moduleRefence.put(QUESTION_ANSWER, SDKNavWrapper);

        // Code 49 maps to CebianLan.
        moduleRefence.put(CEBIAN_LANG, CebianLan);

        // A word key whose value, a V2 class name, is not held in any constant.
        moduleRefence.put("Politics_Choose_Object", "com.politics.fragment.PoliticsMediaNumberTypeListFragmentV2");
        moduleRefence.put("50", MyImMsgFragment);
        moduleRefence.put("51", MyMsgNoteFragment);
        moduleRefence.put("52", ShanShiPinAttentionPublishList);
        // Codes 54 and 53 repeat the class names of GuanZhu and NewsListWidthBannerFragment as
        // literals. They are put out of numeric order, which has no effect because lookup is by
        // key.
        moduleRefence.put("54", "com.zimeiti.activity.SubscribeMoreFragment");
        moduleRefence.put("53", "com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment");
        moduleRefence.put("55", "com.chinamcloud.project.qinghai.fragment.QingHaiLiveStreamFragment");
        moduleRefence.put("56", "com.chinamcloud.project.yunfu.fragment.SearchOrganizationFragment");


    }
}
