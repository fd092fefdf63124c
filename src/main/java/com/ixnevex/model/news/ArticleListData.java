/*
 * Parses a list response into display lists of components, top items, paged articles, audio items
 * and related catalogs. All of them share one ShowSwitch that decides which counts, dates, sources
 * and comments items may show. readFromJson runs the base parse, stops if state is false, and
 * clears the four always-present lists before refilling them, so reusing one instance for a new
 * page replaces its contents. Top items are added to articleList before the paged meta items, so
 * they lead that list, and paging is read last.
 */
package com.ixnevex.model.news;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixnevex.model.Paging;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.reslib.enums.GlobalSwitch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListData extends BaseMessageReciver {
    /**
     * Set to true whenever data holds an "audio" array, even an empty one; callers read it through
     * isOpenedGroup.
     */
    protected boolean openedGroup = false;
    public List<ArticleItem> articleList = new ArrayList<ArticleItem>();
    /**
     * Holds a wrapper ArticleItem for each component. Entries share an index with componentItems
     * because both are added in the same step.
     */
    public List<ArticleItem> componentList = new ArrayList<ArticleItem>();
    public List<ArticleItem> audioList = new ArrayList<ArticleItem>();

    /**
     * Unlike the lists above, these two are not cleared. They are replaced only when data has
     * "relativecatalogs", so a response without that key keeps the previous values.
     */
    public ArrayList<ArticleItem> mRelativecatalogs;
    public ArrayList<ComponentItem> componentItems = new ArrayList<>();
    public ArrayList<CatalogItem> mCatalogItem;


    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (!state)
            return;
        // Lists are cleared so parsing again replaces rather than appends.
        articleList.clear();
        componentList.clear();
        audioList.clear();
        componentItems.clear();
        JSONObject data = json.optJSONObject("data");
        // When data is missing, the lists stay empty but state remains true.
        if (data == null) return;
        ShowSwitch switch_show = new ShowSwitch();
        JSONObject switch_json = data.optJSONObject("show_switch");
        // Each flag is on only when its value is exactly 1, so a missing key means off. The
        // GlobalSwitch fallback applies only when show_switch itself is absent.
        if (switch_json != null) {
            switch_show.allowShowHitCount = switch_json.optInt("show_hit_count", 0) == 1;
            switch_show.allowShowInteractionCount = switch_json.optInt("show_interaction_count", 0) == 1;
            switch_show.allowShowPublishDate = switch_json.optInt("show_publish_date", 0) == 1;
            switch_show.allowShowSource = switch_json.optInt("show_source", 0) == 1;
            switch_show.allowShowComment = switch_json.optInt("show_comment", 0) == 1;
        } else {
            switch_show.allowShowHitCount = GlobalSwitch.allowShowHitCount;
            switch_show.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount;
            switch_show.allowShowPublishDate = GlobalSwitch.allowShowPublishDate;
            switch_show.allowShowSource = GlobalSwitch.allowShowSource;
            switch_show.allowShowComment = GlobalSwitch.allowShowComment;
        }

        JSONArray components = data.optJSONArray("components");
        for (int i = 0; components != null && i < components.length(); i++) {
            JSONObject jsonItem = components.optJSONObject(i);
            if (jsonItem == null) continue;

            ArticleItem articleItem = new ArticleItem();
            // Type 10086 marks the item as a component wrapper rather than a parsed article; the
            // raw JSON is kept both as text and as an object.
            articleItem.setType(10086);
            articleItem.orginData = jsonItem.toString();
            articleItem.orginDataObject = jsonItem;
            if (!TextUtils.isEmpty(articleItem.orginData)) {
                this.componentList.add(articleItem);
                ComponentItem mComponentItem = new ComponentItem();
                // componentIndex records the position in the raw array, so skipped entries leave
                // gaps. For example, objects at 0 and 2 with a string at 1 get indexes 0 and 2.
                mComponentItem.componentIndex = i;

                mComponentItem.mShowSwitch = switch_show;
                mComponentItem.parse(articleItem.orginDataObject);
                // Assigned again after parse, so the item ends up with this response's switch
                // whatever parse set.
                mComponentItem.mShowSwitch = switch_show;

                this.componentItems.add(mComponentItem);
            }
        }
        JSONArray topMetaArray = data.optJSONArray("topMeta");
        if (topMetaArray != null && topMetaArray.length() > 0) {
            for (int i = 0;topMetaArray != null && i < topMetaArray.length(); i++) {
                JSONObject object = topMetaArray.optJSONObject(i);
                // optJSONObject returns null for a non-object entry, which is skipped below.
                if (object != null && object.has("drama")) {
                    // An entry that wraps a "drama" object is unwrapped so that the drama itself
                    // is parsed. If drama is not an object, the entry becomes null and is skipped.
                    object = object.optJSONObject("drama");
                }
                if (object == null) continue;
                // Each item is parsed in its own try, so one malformed entry is dropped without
                // losing the rest.
                try {
                    ArticleItem article = ArticleItem.parse(object);
                    article.mShowSwitch = switch_show;
                    // isFromTop separates these entries from the paged meta items that follow them
                    // in the same list.
                    article.isFromTop = true;
                    this.articleList.add(article);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        JSONArray jsonArray = data.optJSONArray("meta");
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject pageing = data.optJSONObject("paging");
            if (pageing != null) {
                // more becomes false only when lastPage equals currentPage, and both default to 1.
                // For example, lastPage 5 and currentPage 2 gives true. This is read only when
                // meta has entries.
                more = pageing.optInt("lastPage", 1) == pageing.optInt("currentPage", 1) ? false : true;
            }
            for (int i = 0;jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object != null && object.has("drama")) {
                    object = object.optJSONObject("drama");
                }
                if (object == null) continue;
                try {
                    ArticleItem article = ArticleItem.parse(object);
                    article.mShowSwitch = switch_show;
                    this.articleList.add(article);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray audioArray = data.optJSONArray("audio");
        openedGroup = audioArray == null ? false : true;
        if (audioArray != null && audioArray.length() > 0) {
            for (int i = 0; audioArray != null && i < audioArray.length(); i++) {
                JSONObject object = audioArray.optJSONObject(i);
                if (object == null) continue;
                // This loop has no try, unlike the top and meta loops, so an exception from
                // ArticleItem.parse here propagates out of readFromJson.
                ArticleItem article = ArticleItem.parse(object);
                article.mShowSwitch = switch_show;
                this.audioList.add(article);
            }
        }

        // This key is lowercase "relativecatalogs" at data level. Each entry fills an ArticleItem
        // and a CatalogItem at the same index, with types 11 and 10 remapped to styles 10011 and
        // 10010.
        if (data.has("relativecatalogs")) {
            mRelativecatalogs = new ArrayList<>();
            mCatalogItem = new ArrayList<>();
            JSONArray relativeCatalogArray = data.optJSONArray("relativecatalogs");
            if (relativeCatalogArray != null) {
                for (int i = 0; i < relativeCatalogArray.length(); i++) {

                    ArticleItem articleItem = new ArticleItem();
                    CatalogItem catalogItem = new CatalogItem();
                    // A non-object entry makes getJSONObject throw JSONException out of
                    // readFromJson.
                    JSONObject jsonObject = relativeCatalogArray.getJSONObject(i);
                    articleItem.setTitle(jsonObject.optString("name"));
                    if (jsonObject.optInt("type") == 11) {
                        catalogItem.setCatalogStyle(10011);
                    } else if (jsonObject.optInt("type") == 10) {
                        catalogItem.setCatalogStyle(10010);
                    } else {
                        catalogItem.setCatalogStyle(jsonObject.optInt("type"));
                    }
                    catalogItem.setCatid("" + jsonObject.optInt("id"));
                    catalogItem.setLogo(jsonObject.optString("logo"));
                    catalogItem.setCatname(jsonObject.optString("name"));
                    articleItem.setId(jsonObject.optLong("id"));
                    articleItem.setLogo(jsonObject.optString("logo"));
                    articleItem.setType(jsonObject.optInt("type"));
                    articleItem.setUrl(jsonObject.optString("url"));
                    mRelativecatalogs.add(articleItem);
                    articleItem.mShowSwitch = switch_show;
                    mCatalogItem.add(catalogItem);
                }
            }
        }

        try {
            // Turns the org.json paging object into text and hands it to fastjson to fill a
            // Paging, which haveMore then prefers over more. A failure is swallowed and paging
            // keeps its prior value.
            paging = JSON.parseObject("" + data.optJSONObject("paging"), Paging.class);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public boolean isOpenedGroup() {
        return openedGroup;
    }
}
