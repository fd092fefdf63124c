/*
 * Adapts a list of ArticleItem entries to rows of many layouts. Each row's layout, view type and
 * binding come from the item's numeric type, or from the catalog alone for a few catalog types.
 * getView inflates the layout from getLayoutResID when no recycled view is given. setViewItemData
 * then either applies a catalog-wide style or dispatches on the item type to a binder. Most
 * binders in this file build a holder and a child adaptor once per row, keep them in the view tag
 * and reuse them, while the drama, activity and catalog micro-live paths share one child adaptor
 * across all rows. The instance also follows login changes over EventBus and attention updates
 * keyed by each article's spider id over LiveEventBus, writing the attention flag into the listed
 * articles.
 */
package com.ixnevex.newsmodule.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;

import com.pelrelia.app.user.model.UserInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.activity.ActivityListAdaptor;
import com.ixnevex.newsmodule.adaptor.adv.AdvItemStyleAdapter;
import com.ixnevex.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.ixnevex.newsmodule.adaptor.audio.vod.AudioVodNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.audio.vod.AudioVodNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.ixnevex.newsmodule.adaptor.drama.DramanewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.groupimage.GroupPhotoNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.groupimage.PhotoImageNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTextNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTextNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.link.LinkNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.link.LinkNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.microlive.MicroLiveHolder;
import com.ixnevex.newsmodule.adaptor.microlive.MicroLiveListAdapter;
import com.ixnevex.newsmodule.adaptor.movie.MovieDataListAdapter;
import com.ixnevex.newsmodule.adaptor.movie.MovieViewHolder;
import com.ixnevex.newsmodule.adaptor.recommend.BigImgRecommendListAdaptor;
import com.ixnevex.newsmodule.adaptor.recommend.RecommentBigImgDefaultStyleHolder;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsViewHolder;
import com.ixnevex.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.video.vod.VideoNewsViewHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.utils.SpiderAttention;
import com.ixnevex.newsmodule.utils.SpiderAttentionUtils;
import com.ixnevex.reslib.util.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻列表，得按照新闻类型显示不同的items...
 */
public class NewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor implements Observer<SpiderAttention> {
    /**
     * Created at declaration, so it exists under every constructor. It is the shared binder for
     * catalog type "7" and is re-configured with context, catalog and style before each use in
     * getLayoutResID and setActivityListStyle.
     */
    ActivityListAdaptor activityListAdaptor = new ActivityListAdaptor();
    /**
     * Set only by the two constructors that take a Context; the no-argument constructor leaves it
     * null. setDramaNewsHolderData, getLayoutResID and getItemViewType for type 14 all need it
     * non-null. One instance serves every column row, so nothing for it is stored in a view tag
     * here.
     */
    DramanewsListItemStyleAdaptor dramanewsListItemStyleAdaptor;
    /**
     * Shared binder for catalog type "26" rows, and the source of isappfacDetailUse that is copied
     * into each per-row micro-live adaptor for type 15. It is null after the no-argument
     * constructor.
     */
    public MicroLiveListAdapter microLiveListAdapter;
    /**
     * Set only by the constructor that takes it, otherwise null. It goes to the live, video,
     * big-image recommendation and no-slice-line holders and adaptors when they are first created,
     * so reassigning the field later does not reach views that already carry a tag.
     */
    PlayClickListener playClickListener;


    /**
     * Chains to the Context-only constructor first, so EventBus registration and the destroy hook
     * are in place before the listener is stored.
     */
    public NewsListItemStyleAdaptor(Context context, PlayClickListener playClickListener) {
        this(context);
        this.playClickListener = playClickListener;
    }

    /**
     * Unlike the Context-only constructor, this one does not register with EventBus, so here
     * loginState runs through notifyDataSetChanged. The catalog goes to the activity, drama and
     * micro-live child adaptors right away, each followed by its style setup.
     */
    public NewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
        activityListAdaptor.setContext(context);
        activityListAdaptor.catalogItem = catalogItem;
        activityListAdaptor.setupStyle();
        dramanewsListItemStyleAdaptor = new DramanewsListItemStyleAdaptor(context, catalogItem);
        dramanewsListItemStyleAdaptor.setNewsListStyle();
        microLiveListAdapter = new MicroLiveListAdapter(context, catalogItem, true);
        microLiveListAdapter.setNewsListStyle();
    }


    /**
     * Builds the shared drama and micro-live child adaptors with whatever catalogItem the base
     * class holds at this point, then subscribes to login events.
     */
    public NewsListItemStyleAdaptor(Context context) {
        super(context);
        activityListAdaptor.setContext(context);
        dramanewsListItemStyleAdaptor = new DramanewsListItemStyleAdaptor(context);
        dramanewsListItemStyleAdaptor.setNewsListStyle();
        microLiveListAdapter = new MicroLiveListAdapter(context, catalogItem, true);
        microLiveListAdapter.setNewsListStyle();
        // The check keeps a second register call from throwing when this instance is already
        // subscribed. The host activity's destroy unregisters it, so the bus does not keep it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The host activity is looked up from the context. When none is found, no destroy hook is
        // added, and the instance leaves the bus only when loginState finds no live host.
        FragmentActivity host = ViewUtils.searchTintContextHostActivity(context);
        if (host != null) {
            host.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) EventBus.getDefault().unregister(this);
            });
        }
    }

    /**
     * Leaves the drama and micro-live adaptors null, so callers must fill them before any path
     * that uses them; setupStyle skips the null ones.
     */
    public NewsListItemStyleAdaptor() {

    }


    /**
     * The parent argument is ignored; the two-argument getView does the work.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView);
    }

    /**
     * Pushes the current catalogItem and mContext into the three shared child adaptors and lets
     * each rebuild its style, so they follow a catalog change. The null checks matter only for an
     * instance made by the no-argument constructor.
     */
    public void setupStyle() {
        if (activityListAdaptor != null) {
            activityListAdaptor.catalogItem = catalogItem;
            activityListAdaptor.setContext(mContext);
            activityListAdaptor.setupStyle();
        }
        if (dramanewsListItemStyleAdaptor != null) {
            dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
            dramanewsListItemStyleAdaptor.setNewsListStyle();
            dramanewsListItemStyleAdaptor.setContext(mContext);
        }

        if (microLiveListAdapter != null) {
            microLiveListAdapter.catalogItem = catalogItem;
            microLiveListAdapter.setContext(mContext);
            microLiveListAdapter.setNewsListStyle();
        }
    }

    /**
     * Runs the base style setup first and the child adaptors after it.
     */
    @Override
    public void setNewsListStyle() {
        super.setNewsListStyle();
        setupStyle();
    }

    /**
     * Layout choice and binding are split. getLayoutResID picks the layout only when a new view is
     * needed, while setViewItemData binds on every call. Binding therefore relies on a recycled
     * view coming from the same view type, which getItemViewType has to guarantee.
     */
    @Override
    public View getView(int position, View convertView) {
        try {
            // Inflated with a null root, so layout parameters declared on the layout's root view
            // are not applied from a parent here.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItem(position)), null);
            }

            setViewItemData(position, convertView);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("zxd", "-----------异常view");
            if (convertView != null) {
                return convertView;
            }
            //todo 可能会出现各种不相同view ---> 显示有空白...若是出现了,就会出现一片空白...
            if (mContext != null) {
                convertView = new View(mContext);
            }
        }
        return convertView;
    }

    /**
     * Catalog-wide styles take precedence over the per-item type; the item's own type is used only
     * when setSpecialCategoryStyle reports the row unhandled.
     */
    public void setViewItemData(int position, View convertView) {
        // Returns early so a catalog-styled row is not bound a second time by its item type.
        if (setSpecialCategoryStyle(convertView, position)) return;

        setViewHolderData(convertView, position, getItem(position).getType());
    }


    @Override
    public void setListContentData(List<ArticleItem> articles) {
        super.setListContentData(articles);
    }


    /**
     * Returns true when it has bound the row itself. Ad items (type 1001011) return false, so they
     * keep their own layout even inside a special catalog. For catalog types "19", "7" and "26",
     * every other item, including a null one, is bound by the catalog's style whatever its type.
     * Any other or empty catalog type returns false.
     */
    public boolean setSpecialCategoryStyle(View convertView, int position) {
        if (getItem(position) != null && getItem(position).getType() == 1001011) {
            return false;
        }

        if (catalogItem != null) {
            if (!TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                switch (catalogItem.getCatalog_type()) {
                    case "19":
                        setBigImgRecommendStyle(convertView, position);
                        return true;
                    case "7":
                        setActivityListStyle(convertView, position);
                        return true;
                    case "26":
                        setMicroLiveListStyle(convertView, position);
                        return true;
                }
            }
        }
        return false;
    }


    /**
     * Maps the item type to a binder. The nested switches act as one flat switch, since each inner
     * default only leads to the next level. Types 3 and 10 share the live binder, 5 and 9 the
     * video binder, and 1, 19, 20 and unknown types the image-text binder. Each case must pair
     * with the layout getLayoutResID returns for it, because the binder casts and looks up views
     * in the layout that getView inflated.
     */
    public void setViewHolderData(View itemView, int position, int type) {
        switch (type) {
            case 1:
                setNormalNewsHolderData(itemView, position, type);
                break;
            case 2:
                //组图新闻
                setGroupImgNewsHolderData(itemView, position, type);

                break;
            case 3:
                //直播item
                setLiveNewsHolderData(itemView, position, type);
                break;
            case 4:
                //链接
                setLinkNewsHolderData(itemView, position, type);
                break;
            case 5:
                setVideoNewsHolderData(itemView, position, type);
                break;
            default:
                switch (type) {
                    case 8: //专题
                        setTopicNewsHolderData(itemView, position, type);

                        break;
                    case 9: //点播
                        setVideoNewsHolderData(itemView, position, type);

                        break;
                    case 10:  //直播类...
                        setLiveNewsHolderData(itemView, position, type);
                        break;
                    case 11: //音频
                        setAudioVodNewsHolderData(itemView, position, type);
                        break;
                    default:
                        switch (type) {
                            case 14: // 专栏
                                setDramaNewsHolderData(itemView, position, type);

                                break;
                            case 15:// 微直播
                                setMicroLiveNewsHolderData(itemView, position, type);

                                break;
                            default:
                                switch (type) {
                                    case 19:
                                    case 20:
                                        setNormalNewsHolderData(itemView, position, type);

                                        break;
                                    default:
                                        switch (type) {
                                            case 999916:
                                                showSubscribe16Data(itemView, position);
                                                break;
                                            case 999917:
                                                showSubscribe17Data(itemView, position);
                                                break;

                                            case 999919://服务导航
                                                setCPType19Data(itemView, position);
                                                break;
                                            case 999920:
                                                setCPType20Data(itemView, position);
                                                break;
                                            case 999921:
                                                setCPType21Data(itemView, position);
                                                break;
                                            case 999922:
                                                setCPType22Data(itemView, position);
                                                break;
                                            case 999923:
                                                setCPType23Data(itemView, position);
                                                break;
                                            case 999924:
                                                setCPType24Data(itemView, position);
                                                break;
                                            case 999925:
                                                setCPType25Data(itemView, position);
                                                break;
                                            case 999926:
                                                setCPType26Data(itemView, position);
                                                break;
                                            case 999927:
                                                setCPType27Data(itemView, position);
                                                break;
                                            case 999928:
                                                setCPType28Data(itemView, position);
                                                break;
                                            case 999929:
                                                setCPType29Data(itemView, position);
                                                break;
                                            case 999930:
                                                setCPType30Data(itemView, position);
                                                break;
                                            case 999931:
                                                setCPType31Data(itemView, position);
                                                break;
                                            case 999932:
                                                setCPType32Data(itemView, position);
                                                break;

                                            case 10086: //嵌套
                                                setComponentStyleHolderData(itemView, position, type);
                                                break;

                                            case 17: //点播列表
                                                setMoviesHolderData(itemView, position, type);
                                                break;

                                            case 99991:
                                                setCPTypeGongge(itemView, position);
                                                break;
                                            case 99992:
                                                setCPTypeGroupImgPlace(itemView, position);
                                                break;
                                            case 99993:
                                                setCPTypeEqualBanner(itemView, position);
                                                break;

                                            case 999910:
                                                showScrollbroadcastComponent(itemView, position);
                                                break;

                                            case 99999:
                                                showScrollbroadcastStyleComponent(itemView, position);
                                                break;

                                            case 1001011: //广告
                                                setAdvItemStyleHolderData(itemView, position, type);
                                                break;

                                            // Unknown types are bound as type 1. Type 6, for
                                            // example, has no case at any level and lands here;
                                            // getLayoutResID also gives it the image-text layout,
                                            // and getItemViewType gives it the same view type as
                                            // type 1.
                                            default:
                                                setNormalNewsHolderData(itemView, position, 1);
                                                break;

                                        }
                                        break;
                                }
                                break;

                        }
                        break;
                }
                break;
        }
    }

    /**
     * 设置微直播新闻holderData
     *
     * @param itemView
     * @param position
     * @param type
     */
    public void setMicroLiveNewsHolderData(View itemView, int position, int type) {
        // Builds a new MicroLiveListAdapter for each row the first time the view is bound, using
        // the two-argument constructor, and keeps it with the holder in the view tag. On every
        // bind, the row adaptor gets this adaptor's isEssenceList, the shared
        // microLiveListAdapter's isappfacDetailUse and the current catalog before it binds the
        // single item.
        if (itemView.getTag() == null) {

            ViewHolder itemHolder = new ViewHolder();

            MicroLiveHolder microliveHolder = new MicroLiveHolder(itemView);
            MicroLiveListAdapter microliveAdaptor = new MicroLiveListAdapter(mContext, catalogItem);

            itemHolder.setHolder(microliveHolder);
            itemHolder.setAdaptor(microliveAdaptor);

            itemView.setTag(itemHolder);
        }
        ViewHolder holders = (ViewHolder) itemView.getTag();

        MicroLiveListAdapter microliveAdaptor = (MicroLiveListAdapter) holders.getAdaptor();
        MicroLiveHolder microliveHolder = (MicroLiveHolder) holders.getHolder();

        // Copied on every bind rather than once, so a change to these flags or to the catalog
        // reaches rows as they are recycled. It reads microLiveListAdapter, so an instance made by
        // the no-argument constructor needs that field set first.
        microliveAdaptor.isEssenceList = this.isEssenceList;
        //把当前父类的要使用的数据设置给子类
        microliveAdaptor.isappfacDetailUse = microLiveListAdapter.isappfacDetailUse;
        microliveAdaptor.catalogItem = catalogItem;
        microliveAdaptor.setNewsListStyle();
        microliveAdaptor.setViewHolderData(itemView, microliveHolder, getItem(position));

    }

    /**
     * 设置点播新闻holderData
     *
     * @param itemView
     * @param position
     * @param type
     */
    public void setMoviesHolderData(View itemView, int position, int type) {
        // Uses the same tag pattern as the other per-row binders, but the movie adaptor gets the
        // whole list and the position rather than one item.
        if (itemView.getTag() == null) {

            ViewHolder itemHolder = new ViewHolder();

            MovieViewHolder movieHolder = new MovieViewHolder(itemView);
            MovieDataListAdapter movieAdaptor = new MovieDataListAdapter(mContext, catalogItem);

            itemHolder.setHolder(movieHolder);
            itemHolder.setAdaptor(movieAdaptor);

            itemView.setTag(itemHolder);
        }
        ViewHolder holders = (ViewHolder) itemView.getTag();
        MovieDataListAdapter movieAdaptor = (MovieDataListAdapter) holders.getAdaptor();
        MovieViewHolder movieHolder = (MovieViewHolder) holders.getHolder();

        movieAdaptor.catalogItem = catalogItem;
        movieAdaptor.setNewsListStyle();
        // The full list is set on every bind, so the row adaptor indexes into the current list,
        // and the position must be valid in it.
        movieAdaptor.setListContentData(getListContentData());
        movieAdaptor.setViewHolderData(itemView, movieHolder, position);


    }

    /**
     * Binds a big-image row with a per-row adaptor kept in the tag. The row adaptor also receives
     * the whole list and whether this row is the last one.
     */
    public void setBigImageNoSliceLineStyle(View convertView, int position) {
        if (convertView.getTag() == null) {

            BigImageNoSliceLineHolder noSliceLineHolder = new BigImageNoSliceLineHolder(convertView, playClickListener);
            BigImageNoSliceLineAdaptor noSliceLineAdaptor = new BigImageNoSliceLineAdaptor(mContext, catalogItem, playClickListener);
            ViewHolder holders = new ViewHolder();
            holders.setAdaptor(noSliceLineAdaptor);
            holders.setHolder(noSliceLineHolder);
            convertView.setTag(holders);
        }
        ViewHolder holders = (ViewHolder) convertView.getTag();
        BigImageNoSliceLineHolder noSliceLineHolder = (BigImageNoSliceLineHolder) holders.getHolder();
        BigImageNoSliceLineAdaptor noSliceLineAdaptor = (BigImageNoSliceLineAdaptor) holders.getAdaptor();
        noSliceLineAdaptor.setNewsListStyle();
        noSliceLineAdaptor.setListContentData(getListContentData());

        // With five items, position 4 gives true and positions 0 to 3 give false. An empty list
        // gives -1, which no position matches.
        boolean isLastItem = position == getListContentData().size() - 1;
        noSliceLineAdaptor.setViewHolderData(noSliceLineHolder, getItem(position), isLastItem, catalogItem);

    }


    /**
     * Ad rows use an adaptor built from the context only. The catalog is never passed to it, and
     * the holder and adaptor are created only on the first bind of the view.
     */
    protected void setAdvItemStyleHolderData(View itemView, int position, int type) {
        if (itemView.getTag() == null) {
            AdvStyleCollectionHolder advStyleHolder = new AdvStyleCollectionHolder(itemView);
            AdvItemStyleAdapter advItemStyleAdapter = new AdvItemStyleAdapter(mContext);
            ViewHolder holders = new ViewHolder();
            holders.setAdaptor(advItemStyleAdapter);
            holders.setHolder(advStyleHolder);
            itemView.setTag(holders);
        }
        ViewHolder holders = (ViewHolder) itemView.getTag();
        AdvStyleCollectionHolder advStyleHolder = (AdvStyleCollectionHolder) holders.getHolder();
        AdvItemStyleAdapter advItemStyleAdapter = (AdvItemStyleAdapter) holders.getAdaptor();
        // The single item goes over together with the holder; no list is handed to this adaptor
        // here.
        advItemStyleAdapter.setItemAdvData(getItem(position), advStyleHolder);
    }

    /**
     * isEssenceList is copied into the holder only when the holder is created, so later changes to
     * the flag do not reach views already tagged. The catalog and style, by contrast, are
     * refreshed on every bind.
     */
    protected void setAudioVodNewsHolderData(View itemView, int position, int type) {
        if (itemView.getTag() == null) {
            AudioVodNewsViewHolder audioViewHolder = new AudioVodNewsViewHolder(itemView);
            audioViewHolder.isEssenceList = this.isEssenceList;
            AudioVodNewsListItemStyleAdaptor audioNewsAdaptor = new AudioVodNewsListItemStyleAdaptor(mContext, catalogItem);
            ViewHolder holders = new ViewHolder();
            holders.setAdaptor(audioNewsAdaptor);
            holders.setHolder(audioViewHolder);
            itemView.setTag(holders);
        }
        ViewHolder holders = (ViewHolder) itemView.getTag();
        AudioVodNewsViewHolder audioViewHolder = (AudioVodNewsViewHolder) holders.getHolder();
        AudioVodNewsListItemStyleAdaptor audioNewsAdaptor = (AudioVodNewsListItemStyleAdaptor) holders.getAdaptor();
        audioNewsAdaptor.catalogItem = catalogItem;
        audioNewsAdaptor.setNewsListStyle();
        audioNewsAdaptor.setViewHolderData(itemView, audioViewHolder, getItem(position));
    }

    /**
     * No tag or holder is built here; the base class's setComponentViewItemData binds the nested
     * component from the item alone.
     */
    protected void setComponentStyleHolderData(View itemView, int position, int type) {
        setComponentViewItemData(itemView, getItem(position));
    }

    /**
     * Also serves types 19, 20 and every unknown type. The holder gets isEssenceList once at
     * creation. On each bind, the row adaptor gets the current catalog and rebuilds its style
     * before taking the single item.
     */
    public void setNormalNewsHolderData(View itemView, int position, int type) {
        if (itemView.getTag() == null) {
            ViewHolder itemHolder = new ViewHolder();
            ImageTextNewsViewHolder imgTxtHolder = new ImageTextNewsViewHolder(itemView);
            imgTxtHolder.isEssenceList = this.isEssenceList;
            ImageTextNewsListItemStyleAdaptor imgTxtNewsAdaptor = new ImageTextNewsListItemStyleAdaptor(mContext, catalogItem);

            itemHolder.setHolder(imgTxtHolder);
            itemHolder.setAdaptor(imgTxtNewsAdaptor);

            itemView.setTag(itemHolder);
        }
        ViewHolder holders = (ViewHolder) itemView.getTag();

        ImageTextNewsListItemStyleAdaptor imgTxtNewsAdaptor = (ImageTextNewsListItemStyleAdaptor) holders.getAdaptor();
        ImageTextNewsViewHolder imgTxtHolder = (ImageTextNewsViewHolder) holders.getHolder();

        // Writing the catalog on every bind means rows recycled after a catalog change bind with
        // the new catalog, not the one their adaptor was created with.
        imgTxtNewsAdaptor.catalogItem = catalogItem;
        imgTxtNewsAdaptor.setNewsListStyle();
        imgTxtNewsAdaptor.setViewHolderData(itemView, imgTxtHolder, getItem(position));
    }


    /**
     * Works like the image-text binder, but on each bind it also passes the full list and calls
     * setExtraStyleExtendField. Both happen after setNewsListStyle and before the single item is
     * bound.
     */
    public void setGroupImgNewsHolderData(View itemView, int position, int type) {
        if (itemView.getTag() == null) {
            ViewHolder itemHolder = new ViewHolder();
            GroupPhotoNewsListItemStyleAdaptor grpPhotoNewsAdaptor = new GroupPhotoNewsListItemStyleAdaptor(mContext, catalogItem);
            PhotoImageNewsViewHolder grpPhotoHolder = new PhotoImageNewsViewHolder(itemView);
            grpPhotoHolder.isEssenceList = this.isEssenceList;

            itemHolder.setAdaptor(grpPhotoNewsAdaptor);
            itemHolder.setHolder(grpPhotoHolder);

            itemView.setTag(itemHolder);
        }

        ViewHolder holders = (ViewHolder) itemView.getTag();

        PhotoImageNewsViewHolder grpPhotoHolder = (PhotoImageNewsViewHolder) holders.getHolder();
        GroupPhotoNewsListItemStyleAdaptor grpPhotoNewsAdaptor = (GroupPhotoNewsListItemStyleAdaptor) holders.getAdaptor();

        grpPhotoNewsAdaptor.catalogItem = catalogItem;
        grpPhotoNewsAdaptor.setNewsListStyle();
        grpPhotoNewsAdaptor.setListContentData(getListContentData());
        grpPhotoNewsAdaptor.setExtraStyleExtendField();
        grpPhotoNewsAdaptor.setViewHolderData(itemView, grpPhotoHolder, getItem(position));
    }

    /**
     * Serves types 3 and 10. playClickListener goes into both the holder and the adaptor at
     * creation and is null unless the listener constructor was used.
     */
    public void setLiveNewsHolderData(View itemView, int position, int type) {
        if (itemView.getTag() == null) {
            ViewHolder itemHolder = new ViewHolder();
            LiveNewsViewHolder liveHolder = new LiveNewsViewHolder(itemView, playClickListener);
            liveHolder.isEssenceList = this.isEssenceList;
            LiveNewsListItemStyleAdaptor liveNewsAdaptor = new LiveNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener);
            itemHolder.setAdaptor(liveNewsAdaptor);
            itemHolder.setHolder(liveHolder);
            itemView.setTag(itemHolder);
        }

        ViewHolder holders = (ViewHolder) itemView.getTag();

        LiveNewsViewHolder liveHolder = (LiveNewsViewHolder) holders.getHolder();
        LiveNewsListItemStyleAdaptor liveNewsAdaptor = (LiveNewsListItemStyleAdaptor) holders.getAdaptor();
        liveNewsAdaptor.catalogItem = catalogItem;
        liveNewsAdaptor.setNewsListStyle();
        liveNewsAdaptor.setViewHolderData(itemView, liveHolder, getItem(position));
    }

    /**
     * Serves types 5 and 9. The adaptor constructor depends on whether a play listener exists, so
     * a null listener selects the two-argument form. isEssenceList is set on the holder once, and
     * on the adaptor on every bind.
     */
    public void setVideoNewsHolderData(View itemView, int position, int type) {
        if (itemView.getTag() == null) {
            VideoNewsViewHolder videoHolder = new VideoNewsViewHolder(itemView, playClickListener);
            videoHolder.isEssenceList = this.isEssenceList;
            VideoNewsListItemStyleAdaptor videoNewsAdaptor;
            if (playClickListener == null) {
                videoNewsAdaptor = new VideoNewsListItemStyleAdaptor(mContext, catalogItem);
            } else {
                videoNewsAdaptor = new VideoNewsListItemStyleAdaptor(mContext, catalogItem, playClickListener);
            }
            ViewHolder holders = new ViewHolder();
            holders.setAdaptor(videoNewsAdaptor);
            holders.setHolder(videoHolder);
            itemView.setTag(holders);
        }
        ViewHolder holders = (ViewHolder) itemView.getTag();
        VideoNewsViewHolder videoHolder = (VideoNewsViewHolder) holders.getHolder();
        VideoNewsListItemStyleAdaptor videoNewsAdaptor = (VideoNewsListItemStyleAdaptor) holders.getAdaptor();

        videoNewsAdaptor.isEssenceList = this.isEssenceList;
        videoNewsAdaptor.catalogItem = catalogItem;
        videoNewsAdaptor.setNewsListStyle();
        videoNewsAdaptor.setViewHolderData(itemView, videoHolder, getItem(position));
    }

    /**
     * For topic rows, isEssenceList reaches the holder once at creation and the adaptor on every
     * bind, together with the current catalog.
     */
    public void setTopicNewsHolderData(View itemView, int position, int type) {
        if (itemView.getTag() == null) {
            ViewHolder itemHolder = new ViewHolder();
            TopicNewsViewHolder topicHolder = new TopicNewsViewHolder(itemView);
            topicHolder.isEssenceList = this.isEssenceList;
            TopicNewsListItemStyleAdaptor topicAdaptor = new TopicNewsListItemStyleAdaptor(mContext, catalogItem);

            itemHolder.setHolder(topicHolder);
            itemHolder.setAdaptor(topicAdaptor);

            itemView.setTag(itemHolder);
        }
        ViewHolder holders = (ViewHolder) itemView.getTag();

        TopicNewsViewHolder topicHolder = (TopicNewsViewHolder) holders.getHolder();
        TopicNewsListItemStyleAdaptor topicNewsAdaptor = (TopicNewsListItemStyleAdaptor) holders.getAdaptor();

        topicNewsAdaptor.isEssenceList = this.isEssenceList;
        topicNewsAdaptor.catalogItem = catalogItem;
        topicNewsAdaptor.setNewsListStyle();
        topicNewsAdaptor.setViewHolderData(itemView, topicHolder, getItem(position));
    }

    /**
     * Link rows follow the same pattern, with the holder's isEssenceList fixed at creation.
     */
    public void setLinkNewsHolderData(View itemView, int position, int type) {
        if (itemView.getTag() == null) {
            LinkNewsViewHolder linkHolder = new LinkNewsViewHolder(itemView);
            linkHolder.isEssenceList = this.isEssenceList;

            ViewHolder itemHolder = new ViewHolder();

            LinkNewsListItemStyleAdaptor linkNewsAdaptor = new LinkNewsListItemStyleAdaptor(mContext, catalogItem);

            itemHolder.setHolder(linkHolder);
            itemHolder.setAdaptor(linkNewsAdaptor);

            itemView.setTag(itemHolder);
        }

        ViewHolder holders = (ViewHolder) itemView.getTag();

        LinkNewsViewHolder linkHolder = (LinkNewsViewHolder) holders.getHolder();
        LinkNewsListItemStyleAdaptor linkNewsAdaptor = (LinkNewsListItemStyleAdaptor) holders.getAdaptor();

        linkNewsAdaptor.catalogItem = catalogItem;
        linkNewsAdaptor.setNewsListStyle();
        linkNewsAdaptor.setViewHolderData(itemView, linkHolder, getItem(position));
    }

    /**
     * 设置专栏类型的数据;
     *
     * @param itemView
     * @param position
     * @param type
     */
    public void setDramaNewsHolderData(View itemView, int position, int type) {
        // All column rows share dramanewsListItemStyleAdaptor, which gets the whole list and the
        // position and binds into the row; this method sets no tag itself. The adaptor must be
        // non-null, which holds only after a Context constructor.
        dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
        dramanewsListItemStyleAdaptor.setNewsListStyle();
        dramanewsListItemStyleAdaptor.setListContentData(getListContentData());
        dramanewsListItemStyleAdaptor.setViewHolderData(itemView, position);
    }

    /**
     * 推荐大图类型...
     *
     * @param convertView
     * @param position
     */
    public void setBigImgRecommendStyle(View convertView, int position) {
        // For catalog "19" rows, the holder binds the item itself, while the adaptor kept in the
        // tag only receives the full list on each bind. The play listener is passed to both at
        // creation.
        if (convertView.getTag() == null) {
            ViewHolder holders = new ViewHolder();
            BigImgRecommendListAdaptor bigImgRecommendAdaptor = new BigImgRecommendListAdaptor(mContext, catalogItem, playClickListener);
            RecommentBigImgDefaultStyleHolder recommentBigImgHolder =
                    new RecommentBigImgDefaultStyleHolder(convertView, playClickListener);
            holders.setAdaptor(bigImgRecommendAdaptor);
            holders.setHolder(recommentBigImgHolder);
            convertView.setTag(holders);
        }
        ViewHolder holders = (ViewHolder) convertView.getTag();
        RecommentBigImgDefaultStyleHolder recommentBigImgHolder =
                (RecommentBigImgDefaultStyleHolder) holders.getHolder();
        BigImgRecommendListAdaptor bigImgRecommendAdaptor = (BigImgRecommendListAdaptor) holders.getAdaptor();


        bigImgRecommendAdaptor.setListContentData(getListContentData());
        recommentBigImgHolder.setItemViewData(getItem(position));
    }

    //活动页
    public void setActivityListStyle(View convertView, int position) {

        // For catalog "7" rows, the shared activity adaptor is re-configured with context, catalog
        // and style on every bind. It then gets the full list and binds the item, view and
        // position.
        activityListAdaptor.setContext(mContext);
        activityListAdaptor.catalogItem = catalogItem;
        activityListAdaptor.setupStyle();
        activityListAdaptor.setListContentData(getListContentData());
        activityListAdaptor.setViewData(getItem(position), convertView, position);
    }

    //微直播
    public void setMicroLiveListStyle(View convertView, int position) {
        // For catalog "26" rows, the shared micro-live adaptor binds into the row. The cast
        // requires the row view to be a ViewGroup; if it is not, the ClassCastException is caught
        // in getView.
        microLiveListAdapter.setContext(mContext);
        microLiveListAdapter.catalogItem = catalogItem;
        microLiveListAdapter.setNewsListStyle();
        microLiveListAdapter.setListContentData(getListContentData());
        microLiveListAdapter.setNewsTypeViewHolderData((ViewGroup) convertView, getItem(position), position);
    }

    /**
     * Follows the same precedence as binding: ad type first, then catalog type, then item type, so
     * the inflated layout matches what setViewItemData will bind. The item must be non-null.
     */
    @Override
    public int getLayoutResID(ArticleItem item) {
        if (item.getType() == 1001011) {
            return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
        }

        if (catalogItem != null) {
            if (!TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                switch (catalogItem.getCatalog_type()) {
                    case "19":
                        return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
                    case "7":
                        // activity
                        activityListAdaptor.setContext(mContext);
                        // The activity adaptor picks among its own layouts by its own view type
                        // for the item, so it is configured with context, catalog and style first.
                        activityListAdaptor.catalogItem = catalogItem;
                        activityListAdaptor.setupStyle();
                        return activityListAdaptor.getLayoutResID(activityListAdaptor.getItemViewType(item));
                    case "26":
                        return R.layout.aappfactory_itemliststyle_microlive_collection;
                }
            }
        }
        switch (item.getType()) {
            case 1:
                return R.layout.aappfactory_itemliststyle_imgtxtcollection;
            case 2:
                return R.layout.aappfactory_itemliststyle_group_photo_collection;
            case 3: //原来的直播类型3
                return R.layout.aappfactory_itemliststyle_live_collection;
            case 4:
                return R.layout.aappfactory_itemliststyle_link_collection;
            case 9:
                return R.layout.aappfactory_itemliststyle_video_collection;
            case 5:
                return R.layout.aappfactory_itemliststyle_video_collection;
            case 8:
                return R.layout.aappfactory_itemliststyle_topic_collection;
            case 10:  //直播类别构建
                return R.layout.aappfactory_itemliststyle_live_collection;
            case 11: //音频
                return R.layout.aappfactory_itemliststyle_audiovod_collection;
            case 14://专栏
                // The column adaptor chooses the layout per item. getItemViewType reads the same
                // answer to give video columns their own view type.
                dramanewsListItemStyleAdaptor.catalogItem = catalogItem;
                dramanewsListItemStyleAdaptor.setNewsListStyle();
                return dramanewsListItemStyleAdaptor.getLayoutResID(item);
            case 15://微直播
                return R.layout.aappfactory_itemliststyle_microlive_collection;
            case 19:
            case 20:
                return R.layout.aappfactory_itemliststyle_imgtxtcollection;

            case 17://点播
                return R.layout.yod_moivelist_item;

            case 999916:
                return R.layout.component_subcribe16;
            case 999917:
                return R.layout.component_subcribe17;

            //服务导航
            case 999919:
                return R.layout.componenttype19;

            case 999920:
                return R.layout.componenttype20;

            //订阅
            case 999921:
                return R.layout.cpt_sub_switch_style;

            case 999922:
                return R.layout.component_type22;

            case 999923:
                return R.layout.component_type23;
            case 999924:
                return R.layout.component_type24;

            case 999925:
                return R.layout.component_type25;

            case 999926:
                return R.layout.component_type26;
            case 999927:
                return R.layout.component27;
            case 999928:
                return R.layout.component28;
            case 999929:
                return R.layout.component29;
            case 999930:
                return R.layout.component30;

            case 999931:
                return R.layout.component31;
            case 999932:
                return R.layout.component32;
            case 10086: //嵌套
                // Nested components take the base class's layout, matching
                // setComponentViewItemData and the base view type used in getItemViewType.
                return super.getLayoutResID(item);

            case 99991:
                return R.layout.assenbly_viewpager;

            case 99992:
                return R.layout.assembly_gongge;
            case 99993:
                return R.layout.assembly_equalbanner;
            case 999910:
                return R.layout.ass_scrollbraadcast;

            case 99999:
                return R.layout.ass_scrollbraadcaststly;

            default:
                return R.layout.aappfactory_itemliststyle_imgtxtcollection;
        }
    }

    /**
     * Returns getCommponentCount() plus 35. With 10 components, for example, the count is 45, and
     * the largest value getItemViewType can return is 9 + 35 = 44. That is one below the count, as
     * an Adapter's view types must stay below getViewTypeCount.
     */
    @Override
    public int getViewTypeCount() {
        int commCount = getCommponentCount();
        commCount = commCount + 17//之前现有的所有正常类型业务
                + 3
                + 6 //twolgg bigimager ...model1Holder ... model2Holder ...model3Holder ..DrawerHolder
                + 1 //activityHolder
                + 2 //drama's norma/video...
                + 1 // microLive
                + 1 // 广告 AdvItemStyleAdapter
                + 1 // 点播准备的...
                + 1// 推荐大图 BigImgRecommendListAdaptor
                + 1//微直播 --
                + 1
        ;

        return commCount;
    }


    @Override
    public int getItemViewType(int position) {
        // Offsets are added to one less than the component count. With 4 components, for example,
        // the base is 3, so a type 2 item gets 5, an ad gets 11 and a type 999932 item gets 37.
        int commCount = getCommponentCount() - 1;


        ArticleItem articleItem = getItem(position);
        // A null item gets the same view type as image-text rows.
        if (articleItem == null) return commCount + 1;

        // Ads are checked before the catalog, matching getLayoutResID and setSpecialCategoryStyle,
        // so an ad inside a special catalog keeps its own view type.
        if (articleItem.getType() == 1001011) {
            return commCount + 8;
        }

        // Inside catalog "7", "19" or "26", all non-ad items of the list share a single value for
        // that catalog.
        if (catalogItem != null) {
            if (!TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                switch (catalogItem.getCatalog_type()) {
                    case "7":
                        return commCount + 11;
                    case "19":
                        return commCount + 12;
                    case "26":
                        return commCount + 13;
                }
            }
        }

        // getViewTypeCount must stay above the largest value returned here. The biggest offset is
        // 35, so the result can reach getCommponentCount() + 34. Adding a case with a larger
        // offset means raising the sum in getViewTypeCount too.
        switch (articleItem.getType()) {
            // Types that share a layout share an offset, matching getLayoutResID. Types 1, 19, 20
            // and unknown types give 1, types 3 and 10 give 4, and types 5 and 9 give 6.
            case 1:
                return commCount = commCount + 1;
            case 2:
                return commCount = commCount + 2;
            case 3:
                return commCount = commCount + 4;
            case 4:
                return commCount = commCount + 3;
            case 9:
                return commCount = commCount + 6;
            case 5:
                return commCount = commCount + 6;
            case 8:
                return commCount = commCount + 5;
            case 10:
                return commCount = commCount + 4;
            case 11:
                return commCount = commCount + 7;
            case 14:
                // A video column has the video layout (getLayoutResID), so it gets a view type of
                // its own, apart from the image-text columns.
                return commCount = commCount + (dramanewsListItemStyleAdaptor.getLayoutResID(articleItem) == R.layout.aappfactory_itemliststyle_video_collection ? 35 : 9);
            case 15:
                return commCount = commCount + 10;

            case 19:
            case 20:
                return commCount = commCount + 1;

            case 17:
                return commCount = commCount + 11;

            case 999916:
                return commCount = commCount + 16;

            case 999917:
                return commCount = commCount + 17;

            //服务导航设计
            case 999919:
                return commCount = commCount + 14;

            case 999920:
                return commCount = commCount + 15;

            case 999921:
                return commCount = commCount + 20;

            case 999922:
                return commCount = commCount + 21;

            case 999923:
                return commCount = commCount + 22;
            case 999924:
                return commCount = commCount + 26;
            case 999925:
                return commCount = commCount + 27;
            case 999926:
                return commCount = commCount + 28;

            case 999927:
                return commCount = commCount + 29;
            case 999928:
                return commCount = commCount + 30;
            case 999929:
                return commCount = commCount + 31;
            case 999930:
                return commCount = commCount + 32;
            case 999931:
                return commCount = commCount + 33;
            case 999932:
                return commCount = commCount + 34;

            // Nested components take their view type from the base class rather than from this
            // offset scheme.
            case 10086:
                return super.getItemViewType(position);

            case 999910: //滚动播报,暂定
                return commCount = commCount + 18;

            case 99999: //滚动播报stly,暂定
                return commCount = commCount + 19;

            case 99991:
                return commCount = commCount + 23;

            case 99992:
                return commCount = commCount + 25;
            case 99993: //等宽
                return commCount = commCount + 24;

            default:
                return commCount + 1;
        }

    }


    /**
     * 监听用户登陆状态改变 SPIDER_USER_ATTENTION
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        // Runs on the main thread for each LoginEvent, and directly from notifyDataSetChanged with
        // a null event, which the body never reads. If there is no context, no live host activity
        // or no list, the instance leaves EventBus and does nothing else. Otherwise, when the user
        // is logged in, this adaptor observes each article's attention channel for the host
        // activity's lifecycle, and SpiderAttentionUtils.handleAttentionList updates the list.
        // When the user is logged out, those observers are removed.
        FragmentActivity context = ViewUtils.searchTintContextHostActivity(mContext);
        List<ArticleItem> datas = getListContentData();
        // isDestroyed covers the case where no destroy hook was added. A null list at the time
        // notifyDataSetChanged runs also ends the EventBus subscription.
        if (mContext == null || context == null || context.isDestroyed() || datas == null) {
            EventBus.getDefault().unregister(this);
        } else {
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            if (userInfo.isLogin()) {
                // 添加观察者
                for (ArticleItem data : datas) {
                    // Articles with an empty spider id are skipped. The channel key is
                    // SPIDER_USER_ATTENTION followed by the id, so articles with the same id share
                    // one channel.
                    if (!TextUtils.isEmpty(data.getSpiderId()))
                        LiveEventBus.get(SpiderAttentionUtils.SPIDER_USER_ATTENTION + data.getSpiderId(), SpiderAttention.class).observe(context, this);
                }
                //数据处理
                SpiderAttentionUtils.handleAttentionList(userInfo, datas);
            } else {
                // 移除观察者
                for (ArticleItem data : datas) {
                    // Removal builds the same key as the login branch, detaching this adaptor from
                    // the channels of the current list's ids.
                    if (!TextUtils.isEmpty(data.getSpiderId()))
                        LiveEventBus.get(SpiderAttentionUtils.SPIDER_USER_ATTENTION + data.getSpiderId(), SpiderAttention.class).removeObserver(this);
                }
            }
        }
    }

    /**
     * Sets isAttention on the spider user of every article whose spider id equals the update's id,
     * so duplicates all change. Only the data changes here: nothing calls notifyDataSetChanged, so
     * rows on screen show the new flag on their next bind.
     */
    @Override
    public void onChanged(SpiderAttention spiderAttention) {
        List<ArticleItem> datas = getListContentData();
        for (ArticleItem data : datas) {
            if (!TextUtils.isEmpty(data.getSpiderId()))
                if (data.getSpiderId().equals(spiderAttention.getId()))
                    data.getSpider_user().isAttention = spiderAttention.getAttention();
        }
    }

    /**
     * Each data refresh also reruns loginState, so attention observers and flags follow the new
     * list.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        loginState(null);
    }
}
