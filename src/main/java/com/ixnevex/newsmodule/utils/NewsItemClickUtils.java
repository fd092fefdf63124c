/*
 * Routes a tapped list item to the screen for its content type, records the click, and adds the
 * item to the signed-in user's browsing history. OpenItemNewsHandle is the entry point. It drops
 * taps that come within 1.5 s of the last accepted one, then copies the ArticleItem into a working
 * item stamped with the requested type. A switch on newsType then fills an Intent and launches it
 * through startActivity or a helper. A click statistic is buffered after the switch for positive
 * types, and the URL-scheme helpers, history upload and click collection are called along this
 * path.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.chinamcloud.collect.AcquisitionManager;
import com.chinamcloud.project.shanshipin.activity.ShanShiPinMicroLiveActivity;
import com.chinamcloud.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity;
import com.chinamcloud.project.shanshipin.activity.TikTokActivity;
import com.pelrelia.admode.IAdResults;
import com.pelrelia.android.analytics.HqyAgent;
import com.pelrelia.app.user.model.UserInfo;
import com.maywide.uap.api.PayApi;
import com.politics.activity.PoliticsItemDetailActivity;
import com.sb.dubbing.DubbingHomeActivity;
import com.ixnevex.appfactory.utils.AfpStaticsUtils;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.SDKModelParse;
import com.ixnevex.model.utils.SDKNewsItemJump;
import com.ixnevex.model.utils.StatisticItemBuilder;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.ActivityDetailPage;
import com.ixnevex.newsmodule.activity.AlbumAudioActivity;
import com.ixnevex.newsmodule.activity.AlbumPlayActivity;
import com.ixnevex.newsmodule.activity.AudioLiveDetailActivity;
import com.ixnevex.newsmodule.activity.AudioVodDetailActivity;
import com.ixnevex.newsmodule.activity.GroupPhotoNewsDetailActivity;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.newsmodule.activity.PayPayPay;
import com.ixnevex.newsmodule.activity.PhotoNewsBigStyleDetailActivity;
import com.ixnevex.newsmodule.activity.VideoLiveDetailActivity;
import com.ixnevex.newsmodule.activity.VideoLiveDetailActivity4JiNan;
import com.ixnevex.newsmodule.activity.VideoVodDetail4LangJing;
import com.ixnevex.newsmodule.activity.VideoVodDetailActivity;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.newsmodule.activity.YouZanWebActivity;
import com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailActivity;
import com.ixnevex.newsmodule.adaptor.movie.MovieVodDetailActivity;
import com.ixnevex.newsmodule.drama.DramaPlayActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.model.AddHistoryParamsData;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.JiNanTenant;
import com.ixnevex.reslib.util.StatisticUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state is static, and both OpenItemNewsHandle overloads are static synchronized, so they run
 * one at a time under the class lock and read and write lastClickTime under it.
 */
public final class NewsItemClickUtils {
	/**
	 * Time in milliseconds of the last tap that passed the 1.5 s check. It starts at 0, so the
	 * first tap always passes, and case 999919 resets it to 0.
	 */
	protected static long lastClickTime;
	public static final String TAG = "NewsItemClickUtils";
	
	/**
	 * 点击条目跳转到对应的内容页。
	 * @param context
	 *            传入页面上下文 不可为空
	 * @param newsType
	 *            内容类型
	 * @param listViewDate
	 *            条目数据
	 * @param params
	 *            扩展参数，页面跳转根据类别有额为参数，详细自查
	 * @param catalog
	 *            栏目
	 */
	public static synchronized void OpenItemNewsHandle(Context context,
			int newsType, Parcelable listViewDate, CatalogItem catalog,
			Object... params) {
		// A fresh Intent is created for each call, while the other overload writes its extras into
		// whatever Intent it is handed.
		OpenItemNewsHandle(context, newsType, listViewDate, catalog, new Intent(), params);
	}

	/**
	 * Routes a list item to its detail screen by newsType. Most branches dereference articleItem
	 * without a check, so itemData must be an ArticleItem for every type except 100 and 18.
	 * params is read by position and its meaning differs per type.
	 */
	public static synchronized void OpenItemNewsHandle(Context context,
			int newsType, Parcelable itemData, CatalogItem catalog, Intent intent,
			Object... params) {
		// 防止重复点击进入多次详情页面
		long currentTime = System.currentTimeMillis();

		Log.w(TAG,
				"delay :" + (currentTime - lastClickTime) + " lastClickTime:"
						+ lastClickTime + " currentTime:" + currentTime);

		// Only accepted taps update lastClickTime, so the window runs from the last accepted tap.
		// If a tap is accepted at 10000 ms, a tap at 11200 (gap 1200) is dropped and one at 11600
		// (gap 1600) proceeds.
		if (currentTime - lastClickTime <= 1500) {
			// 1.5s内不可重复点击
			return;
		}
		String tenantid = context.getResources().getString(R.string.tenantid);
		// Stamped before routing, so a branch that later returns without launching anything still
		// blocks taps for the next 1.5 s.
		lastClickTime = currentTime;

		ArticleItem articleItem = null;
		ArticleItem operateArticleItem = null;
		if (itemData != null && itemData instanceof ArticleItem) {
			articleItem = (ArticleItem) itemData;
			// History is uploaded here, before any branch runs, so it is sent even when a branch
			// later returns early.
			addHistory(context, articleItem);
			final ArticleItem finalArticleItem = articleItem;
			String orginData = articleItem.orginData;
			if (!TextUtils.isEmpty(orginData)) {
				// operateArticleItem is a separate object rebuilt from the raw JSON, so edits made
				// to it later for web pages leave the passed item alone. fromComponent and
				// mShowSwitch are carried over explicitly.
				operateArticleItem = ArticleItem.parse(orginData);
				operateArticleItem
						.setFromComponent(articleItem.getFromComponent());
				// 非关联稿件统一置为非关联状态
				if (finalArticleItem.isLinkNews() == false) {
					operateArticleItem.setLinkNews(false);
				}
				operateArticleItem.mShowSwitch = articleItem.mShowSwitch;
			} else {
				// With no raw JSON, the item is serialized with fastjson and parsed back to get an
				// independent copy.
				operateArticleItem = ArticleItem
						.parse(com.alibaba.fastjson.JSONObject
								.toJSONString(articleItem));
				operateArticleItem.mShowSwitch = articleItem.mShowSwitch;
			}
			try {
				// A failure here, such as a null orginDataObject, is caught and leaves the copy
				// with the type it was parsed with.
				operateArticleItem.orginDataObject.put("type", newsType);
				operateArticleItem.orginData = operateArticleItem.orginDataObject
						.toString();
				operateArticleItem.setType(newsType);// 服务器返回的可能是另外一个type。保留本type放在orginDataObject 用于保存统计使用。
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Every branch that uses this Intent gets the catalog extra; cases 12, 13 and 9 build
		// their own Intent and do not carry it.
		if (catalog != null) {
			// 传递栏目信息给详情页面
			intent.putExtra("catalog", catalog);
		}
		boolean hidden = false;
		switch (newsType) {
		case 100:
			// itemData is passed unchanged, whatever its Parcelable type.
			intent.putExtra("data", itemData);
			intent.setClass(context, PayPayPay.class);
			startActivity(context, intent);
			break;
		case 911:
			intent.setClass(context, BaoLiaoDetailActivity.class);
			intent.putExtra("id", articleItem.getId());
			startActivity(context, intent);
			break;
		case 1:
			// Collection runs before the content fields are cleared below, so the reported click
			// still includes the content.
			onairCollect(context, articleItem);
			intent.setClass(context, ImageTextDetailActivity.class);
			// 移除content字段
			if (articleItem != null && articleItem.orginDataObject != null) {
				if (articleItem.orginDataObject.has("content")) {
					articleItem.orginDataObject.remove("content");
				}
				articleItem.orginData = articleItem.orginDataObject.toString();
			}
			articleItem.setContent(null);
			if (operateArticleItem != null) {
				operateArticleItem.setContent(null);
				if (operateArticleItem.orginDataObject != null
						&& operateArticleItem.orginDataObject.has("content")) {
					operateArticleItem.orginDataObject.remove("content");
				}
				operateArticleItem.orginData = "" + operateArticleItem.orginDataObject;
			}
			intent.putExtra("type", newsType);
			intent.putExtra("data", itemData);
			startActivity(context, intent);
			break;
		case 2:
			onairCollect(context, articleItem);
			// isBigImageStyle picks between the two photo screens, and both receive the same
			// extras.
			if (articleItem.isBigImageStyle) {
				intent.setClass(context, PhotoNewsBigStyleDetailActivity.class);
			} else {
				intent.setClass(context, GroupPhotoNewsDetailActivity.class);
			}
			intent.putExtra("type", newsType);
			intent.putExtra("data", itemData);
			String currentIndexString;
			// params[0] is an image index accepted as any object whose text parses as an int. A
			// bad value is logged and the index extra is skipped.
			if (params.length > 0) {
				intent.putExtra("isImgNewsJump", true);
				currentIndexString = "" + params[0];
				if (params[0] != null && !TextUtils.isEmpty(currentIndexString)) {
					try {
						intent.putExtra("index", Integer.valueOf(currentIndexString).intValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			if (params.length > 1) {
				// This throws if params[1] is not a Boolean; no catch surrounds it.
				hidden = (boolean) params[1];
				intent.putExtra("hideImageTitle", hidden);
			}

			startActivity(context, intent);
			break;
		case 3:
			onairCollect(context, articleItem);
			// The tenant check decides which live-video screen opens; the extras are the same
			// either way.
			if (JiNanTenant.isJiNanQunCheng(context)) {
				intent.setClass(context, VideoLiveDetailActivity4JiNan.class);
			} else {
				intent.setClass(context, VideoLiveDetailActivity.class);
			}
			
			intent.putExtra("type", newsType);
			intent.putExtra("data", itemData);
			startActivity(context, intent);
			break;
		case 10:
			onairCollect(context, articleItem);
			// The flag comes from params[0] as a Boolean; a non-Boolean value is caught and
			// treated as false. The local is final so the callback below can read it.
			final boolean finalFromAudioWinUtils;
			boolean tmp = false;
			try {
				tmp = params.length > 0 ? (boolean) params[0] : false;
			} catch (Exception e) {
				tmp = false;
				e.printStackTrace();
			}
			finalFromAudioWinUtils = tmp;
			// The screen opens only after the article request returns. On success, an open chat
			// room adds ChatRoomOpen when the state flag is true, and an open chat room with no
			// signed-in user triggers login instead of opening. On fault the screen opens without
			// those checks.
			NewsDetailInvoker detailInvoker = new NewsDetailInvoker(
					new DataInvokeCallBack<ArticleItemReciver>() {
						@Override
						public void success(ArticleItemReciver t) {
							if (t.state){
								if (t.chatRoom != null && t.chatRoom.isOpen){
									intent.putExtra("ChatRoomOpen", true);
								}
							}
							if ((t.chatRoom != null && t.chatRoom.isOpen) && !UserInfo.isLogin(context)){
								LoginUtils.invokeLogin(context);
							}else{
								intent.setClass(context, AudioLiveDetailActivity.class);
								intent.putExtra("type", newsType);
								intent.putExtra("data", itemData);
								intent.putExtra("fromAudioWinUtils",
								finalFromAudioWinUtils);
								startActivity(context, intent);
							}
						}

						@Override
						public void fault(Object obj) {
							intent.setClass(context, AudioLiveDetailActivity.class);
							intent.putExtra("type", newsType);
							intent.putExtra("data", itemData);
							intent.putExtra("fromAudioWinUtils",
									finalFromAudioWinUtils);
							startActivity(context, intent);
						}

					});

			String categoryId = "";
			if (catalog != null) {
				categoryId = catalog.getCatid();
			}
			UserInfo userinfo = UserInfo.getUserInfo(context);
			// The argument order differs: category then user id when signed in, user id then
			// category otherwise.
			if (userinfo.isLogin()) {
				detailInvoker.getArticleByIdWithUid("" + articleItem.getId(),
						categoryId, userinfo.getUserid());
			} else {
				detailInvoker.getArticleById("" + articleItem.getId(),
						userinfo.getUserid(), categoryId);
			}
			break;
		case 5:
			onairCollect(context, articleItem);
			// Set only when the portrait path launches its own screen, which suppresses the
			// generic start at the end of this case.
			boolean isPortraitModule = false;
			if (articleItem != null && articleItem.isDubbing()) {
				intent.setClass(context, DubbingHomeActivity.class);
			}else if (tenantid.equals(context.getResources().getString(R.string.tenant_qingdao_lanjing))){
				// 定制租户版本
				intent.setClass(context, VideoVodDetail4LangJing.class);
			} else {
				// 视频方向选择
				if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).video_style == 1){
					ArrayList<ArticleItem> mTikTokData = new ArrayList<>();
					try {
						JSONObject videoObj = articleItem.orginDataObject.optJSONObject("video").optJSONObject("video_info");
						if (videoObj != null){
							int width = videoObj.optInt("width");
							int height = videoObj.optInt("height");
							if (width < height){
								//竖屏
								isPortraitModule = true;
								mTikTokData.add(articleItem);
								TikTokActivity.startActivity(context, mTikTokData, 0, "", 1);
							}else{
								//横屏
								intent.setClass(context, ShanShiPinVideoVodHorizontalStyleActivity.class);
								isPortraitModule = false;
							}
						}else{
							intent.setClass(context, ShanShiPinVideoVodHorizontalStyleActivity.class);
							isPortraitModule = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						//横屏
						intent.setClass(context, ShanShiPinVideoVodHorizontalStyleActivity.class);
						isPortraitModule = false;
					}
				}else{
					//老版输出界面逻辑
					intent.setClass(context, VideoVodDetailActivity.class);
					isPortraitModule = false;
				}
			}
			intent.putExtra("type", newsType);
			intent.putExtra("data", itemData);
			// In the portrait case the screen was already started by TikTokActivity.startActivity,
			// so this Intent is not started.
			if (!isPortraitModule){
				startActivity(context, intent);
			}
			break;
		case 11:
			onairCollect(context, articleItem);
			boolean tmp1 = false;
			try {
				if (params.length > 0)
					tmp1 = (boolean) params[0];
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Assigns the blank final declared under case 10. Switch cases share one block scope,
			// and control that jumps to this label has not assigned it yet.
			finalFromAudioWinUtils = tmp1;
			intent.setClass(context, AudioVodDetailActivity.class);
			intent.putExtra("type", newsType);
			intent.putExtra("data", itemData);
			intent.putExtra("fromAudioWinUtils", finalFromAudioWinUtils);
			startActivity(context, intent);
			break;
		case 4:
		case 8:
		case 16:
		case 1001011:
		case 1008611:
			onairCollect(context, articleItem);
			// share defaults to true; for types 4, 8 and 16, params[2] can override it below.
			intent.putExtra("share", true);
			if (newsType == 1008611) {
				// For this type the page URL is the item's htmlUrl, written into both the item and
				// its copy, so the "url" extra set after the branch carries it. The tag extra is
				// the item's tag when it is an Integer, otherwise 0.
				String url = articleItem.getHtmlUrl();
				if (operateArticleItem != null) {
					operateArticleItem.setUrl(url);
					operateArticleItem.setLogo(articleItem.getListPic());
					operateArticleItem.setLinkNews(true);
				}
				articleItem.setLogo(articleItem.getListPic());
				articleItem.setUrl(url);
				intent.setClass(context, ActivityDetailPage.class);
				intent.putExtra("tag", articleItem.getTag() == null ? 0
						: (articleItem.getTag() instanceof Integer) ? (int) articleItem
								.getTag() : 0);
				intent.putExtra("collection", true);
				intent.putExtra("LinkType", 1008611);
			} else if (newsType == 1001011) {
				IAdResults adResults = null;
				if (articleItem != null
						&& articleItem.getExtendField() != null
						&& articleItem.getExtendField() instanceof IAdResults) {
					adResults = (IAdResults) articleItem.getExtendField();
				}
				// Without ad results nothing opens, and the return also skips the click statistic
				// at the end.
				if (adResults == null || adResults.getAdResults() == null || adResults.getAdResults().size() == 0) {
					//没有广告加载时，点击进入内容按钮，什么也不发生
					return;
				}	
				// The copy gets a title from resources and an empty logo before it goes into the
				// "data" extra.
				operateArticleItem.setTitle(context.getResources().getString(R.string.adtitile));
				operateArticleItem.setLogo("");

				if (adResults != null) {
					AfpStaticsUtils.clickStatics(
							adResults.getAdResults());
				}
				intent.putExtra("newsType", "1001011");
				intent.setClass(context, WebViewPageActivity.class);
				intent.putExtra("collection", false);
			} else {
				if (isYouZan(articleItem.getUrl())) {
					// 有赞链接，跳转到原生wap交易界面
					jump2YouZan(context, operateArticleItem, catalog);
					break;
				} else if (ZhsdWifiUtil
						.isWifiItem(articleItem.getUrl())) {
					// WiFi 相关链接
					ZhsdWifiUtil.wifiSomething(context,
							articleItem.getUrl());
					break;
				}else if (isPayUrl(articleItem.getUrl())) {
					//付费阅读
					 openUrl(context, articleItem.getUrl());
					 break;
				} else {
					intent.setClass(context, WebViewPageActivity.class);
					if (newsType != 15) {
						intent.putExtra("collection", true);
					}
				}
				if (newsType == 8) {
					// Type 8 replaces the caller's params with tag 0, collection true and share
					// true.
					params = new Object[] { 0, true, true };
				}
				// Each position is cast inside its own try, so a value of the wrong type is logged
				// and leaves the earlier extra in place. For example, params {3, "x"} sets tag 3
				// and keeps collection true. Type 16 ignores params[0] and uses tag 2.
				if (params != null) {
					if (newsType == 16 || newsType == 15) {
						intent.putExtra("tag", 2);
					} else {
						if (params.length > 0) {
							try {
								intent.putExtra("tag", (int) params[0]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					if (params.length > 1) {
						if (newsType != 15) {
							try {
								intent.putExtra("collection",
										(boolean) params[1]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					if (params.length > 2) {
						try {
							intent.putExtra("share", (boolean) params[2]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// The web screen gets the prepared copy as "data", not itemData; the extra is left out
			// when no copy exists.
			if (operateArticleItem != null) {
				intent.putExtra("data", operateArticleItem);
			}
			intent.putExtra("title", articleItem.getTitle());
			intent.putExtra("url", articleItem.getUrl());
			startActivity(context, intent);
			break;

		case 15:
			onairCollect(context, articleItem);
			if (articleItem.isShanShiPinVideoStyle()){
				intent.setClass(context, ShanShiPinMicroLiveActivity.class);
			}else{
				intent.setClass(context, MicroLiveDetailActivity.class);
			}
			intent.putExtra("type", newsType);
			intent.putExtra("data", itemData);
			startActivity(context, intent);

			// 当前已在直播页时关闭自身
			if (context instanceof ShanShiPinMicroLiveActivity
					|| context instanceof MicroLiveDetailActivity) {
				((BaseBackActivity) context).finish();
			}
			break;
		case 12:
		case 13:
		case 9:
			onairCollect(context, articleItem);
			// A separate Intent is launched by class name directly through context.startActivity.
			// The catalog extra, the passed Intent and the content_show_open handling in
			// startActivity therefore do not apply.
			Intent intent2 = new Intent();
			intent2.setClassName(context, "com.ixnevex.utovrplayer.Utovrplayer");
			intent2.putExtra("url", articleItem.getUrl());
			intent2.putExtra("title", articleItem.getTitle());
			intent2.putExtra("id", "" + articleItem.getId());
			context.startActivity(intent2);
			break;
		case 19:
			intent.setClass(context, BaoLiaoDetailActivity.class);
			// referTarget falls back to the id and is written back into the item. The first
			// comma-separated part becomes the id extra, so "123,456" gives 123. A non-numeric
			// value leaves the extra out, but the screen still opens.
			if (TextUtils.isEmpty(articleItem.getReferTarget()))
				articleItem.setReferTarget("" + articleItem.getId());
			try {
				intent.putExtra("id", Long.valueOf(articleItem.getReferTarget()
						.split(",")[0]));
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivity(context, intent);
			break;
		case 20:
			// Same fallback as case 19, after which the screen is opened with getReferTargetLong.
			if (TextUtils.isEmpty(articleItem.getReferTarget()))
				articleItem.setReferTarget("" + articleItem.getId());
			PoliticsItemDetailActivity
					.startActivity(articleItem.getReferTargetLong(), context,
							false, articleItem.getUrl(), catalog);
			break;

		case 999919:
			// The component to open is the item's extendField; with none, the method returns
			// before the click statistic.
			ComponentItem componentItem = (ComponentItem) articleItem.extendField;
			if (componentItem == null) {
				Log.w("APPTAG", "componentItem is null");
				return;
			} else {
				// 重置点击时间，允许组件内继续跳转
				lastClickTime = 0;
				JSONObject elementObject;
				// Only the first entry of the component's "element" array is passed on; an absent
				// or empty array passes null.
				JSONArray elements = componentItem.orginDataObject
						.optJSONArray("element");
				if (elements != null && elements.length() > 0) {
					elementObject = elements.optJSONObject(0);
				} else {
					elementObject = null;
				}
				ComponentClickUtils.OpenItemComponent(context, componentItem,
						elementObject);
			}

			break;
		case 14:
			onairCollect(context, articleItem);
			intent.setClass(context, DramaPlayActivity.class);
			intent.putExtra("data", itemData);
			// The catalog is sent under "cdata" as well as under the "catalog" extra set earlier.
			// Params such as {2, "a"} travel as the text [2,"a"].
			intent.putExtra("cdata", catalog);
			// The extra parameters travel as the text of a JSON array.
			intent.putExtra("json", new JSONArray(Arrays.asList(params)).toString());
			startActivity(context, intent);
			break;
		case 17:
			onairCollect(context, articleItem);
			intent.setClass(context, MovieVodDetailActivity.class);
			intent.putExtra("type", newsType);
			intent.putExtra("data", itemData);
			startActivity(context, intent);
			break;
		case 10010:
			onairCollect(context, articleItem);
			intent.setClass(context, AlbumPlayActivity.class);
			intent.putExtra("data", itemData);
			startActivity(context, intent);
			break;
		case 10011:
			onairCollect(context, articleItem);
			intent.setClass(context, AlbumAudioActivity.class);
			intent.putExtra("data", itemData);
			startActivity(context, intent);
			break;
		case 18:
			if (articleItem != null) {
				articleItem.setAppCustomParams(articleItem.getAppCustomParams());
				// The SDK jump needs both sdkFlag and sdkPara; when either is empty, nothing
				// opens.
				if (!TextUtils.isEmpty(articleItem.getSdkFlag())
						&& !TextUtils.isEmpty(articleItem.sdkPara)) {
					SDKNewsItemJump.jump(articleItem.sdkFlag, context,
							SDKModelParse.parseSDKModel(articleItem.sdkFlag, articleItem.sdkPara),
							articleItem, intent);
				}
			}
			break;
		default:
			break;
		}

		// Every positive type is counted once the switch finishes, including types no case
		// matches, and articleItem is passed even when it is null. The early returns skip this
		// step.
		if (newsType>0){
			StatisticUtil.addClickBuffer(context, StatisticItemBuilder.build(context, articleItem, catalog));
		}
	}

	/**
	 * One shared invoker sends every history upload.
	 */
	private static HistoryInvoker historyInvoker = new HistoryInvoker();


	/**添加浏览历史
	 */
	public static void addHistory(Context con, ArticleItem data) {
		// Only signed-in users get history; taps by anonymous users send nothing.
		if (data != null) {
			if (UserInfo.getUserInfo(con).isLogin()) {
				AddHistoryParamsData historyParams = new AddHistoryParamsData();
				historyParams.source = data.getType();
				// source_id comes from referTarget when it is set, otherwise from the id. A
				// referTarget that is not a plain number, such as "123,456", is logged and
				// source_id keeps its default.
				if (!TextUtils.isEmpty(data.getReferTarget())) {
					try {
						historyParams.source_id = Long.parseLong(data
								.getReferTarget());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					historyParams.source_id = data.getId();
				}
				historyParams.summary = data.getSummary();
				historyParams.title = data.getTitle();
				historyParams.type = data.getType() + "";
				historyParams.url = data.getUrl();
				historyParams.logo = data.getLogo();
				historyInvoker.addHistory(
						UserInfo.getUserInfo(con).getUserid(), historyParams,
						historyCallback);
			}
		}
	}

	/**
	 * Both outcomes only write a log line.
	 */
	static HistoryInvoker.AddHistoryCallback historyCallback = new HistoryInvoker.AddHistoryCallback() {

		@Override
		public void onSuccess() {
			Log.w("XXQA", "添加成功");
		}

		@Override
		public void onError() {
			Log.w("XXQA", "添加失败");
		}
	};

	/** 启动Activity
	 */
	public static void startActivity(Context con, Intent intent){
		// When the server flag content_show_open is 1 and the context is a FragmentActivityBase,
		// its two-argument startActivity is called with false; otherwise the plain Context call is
		// used.
		if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.content_show_open == 1 && con instanceof FragmentActivityBase){
			((FragmentActivityBase)con).startActivity(intent, false);
		}else{
			con.startActivity(intent);
		}
	}

	private static void hqyAgent(Context context, ArticleItem articleItem,int newsType){
		if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior){
			return;
		}
		if (newsType == 1008611){
			// activity_url 类型不统计
			return;
		}
		UserInfo user = UserInfo.getUserInfo(context);
		Map<String, String> map = new HashMap<>();
		map.put("tenant",context.getResources().getString(R.string.tenantid));
		map.put("act_obj",""+articleItem.getId());
		if (UserInfo.isLogin(context)){
			map.put("user_id",user.getUserid());
		}else{
			map.put("user_id","0");
		}
		HqyAgent.onHaiHeEvent(context,map);
	}

	public static boolean isYouZan(String url) {
		// Only the prefix is tested, and a null or empty URL gives false.
		return !TextUtils.isEmpty(url) && url.startsWith("youzan_sdk://");
	}

	public static void jump2YouZan(Context context, ArticleItem listViewDate, CatalogItem catalog) {
		Intent intent = new Intent();
		listViewDate.setUrl(listViewDate.getUrl().replace("youzan_sdk://", ""));
		intent.setClass(context, YouZanWebActivity.class);
		intent.putExtra("catalog", catalog);
		intent.putExtra("data", listViewDate);
		intent.putExtra("title", listViewDate.getTitle());
		intent.putExtra("url", listViewDate.getUrl());
		// Started directly, without the content_show_open handling in startActivity.
		context.startActivity(intent);
	}

	public static boolean isPayUrl(String url){
		return !TextUtils.isEmpty(url)&&url.startsWith("kp_pay://");
	}

	public static void openUrl(Context context,String url){
		String realUrl =url.replace("kp_pay://","");
		if (!UserInfo.isLogin(context)){
			LoginUtils.invokeLogin(context);
		}else{
			PayApi.openUrl(context,realUrl+"&userid="+ UserInfo.getUserInfo(context).getUserid());
		}
	}

	/**
	 * 上报点击采集数据
	 */
	private static void onairCollect(Context con,ArticleItem data) {
		// Types that have no ArticleItem report nothing.
		if (data == null){
			return;
		}
		UserInfo userInfo = UserInfo.getUserInfo(con);
		// The domain is derived from the item's URL, and the id is sent as text.
		AcquisitionManager.getInstance()
				.click(userInfo, "" + data.getId(), DomainUtil.getDomain(data.getUrl()),data.getUrl(), data.getTitle(),data.getContent());
	}

}
