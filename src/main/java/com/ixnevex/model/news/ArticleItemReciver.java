/*
 * Parses an article detail response into an ArticleItem and its surrounding data: player ad
 * position ids, an optional chat room, the component list, a chat room id and related catalogs.
 * readFromJson runs the base parse first and goes on only while state is true. When data.meta is
 * missing or empty, it flips state to false and stops, so the fields read after that point keep
 * their previous values. Related catalogs become two lists, mArticleItems and mCatalogItem, whose
 * entries share an index.
 */
package com.ixnevex.model.news;

import com.ixnevex.model.component.ComponentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleItemReciver extends BaseMessageReciver {

    /**
     * Built from data.meta by ArticleItem.parse; it stays null when meta is missing or empty.
     */
    public ArticleItem articleItem;
    public ArrayList<ComponentItem> components;
    public ArrayList<ArticleItem> mArticleItems;
    public ArrayList<CatalogItem> mCatalogItem;
    public String chatRoomId;
    public ChatRoom chatRoom;
    public int adPositionId ;

    /**
     * These four ids come from the player, start, suspend and end objects under data.player_ad,
     * and a missing level at any depth gives 0. For example, a player_ad with only
     * "start":{"position_id":7} gives startPositionId 7 and 0 for the other three.
     */
    public int playerId;
    public int startPositionId;
    public int pausePositionId;
    public int endPositionId;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // state comes from the base parse, so a failed response leaves every field of this class
        // untouched.
        if (state){
            JSONObject data =json.optJSONObject("data");
            if(data==null)  return;

            JSONObject player_ad =data.optJSONObject("player_ad");
            JSONObject player = player_ad != null ? player_ad.optJSONObject("player") : null;
            playerId = player != null ? player.optInt("position_id") : 0;

            JSONObject start = player_ad != null ? player_ad.optJSONObject("start") : null;
            startPositionId = start != null ? start.optInt("position_id") : 0;

            JSONObject suspend = player_ad != null ? player_ad.optJSONObject("suspend") : null;
            pausePositionId = suspend != null ? suspend.optInt("position_id") : 0;

            JSONObject end = player_ad != null ? player_ad.optJSONObject("end") : null;
            endPositionId = end != null ? end.optInt("position_id") : 0;


            // A chat_room that is not an object (e.g. null) is skipped like a missing one.
            if(data.optJSONObject("chat_room") != null){
                JSONObject chatRoomJson = data.optJSONObject("chat_room");

                chatRoom = new ChatRoom();
                if(chatRoomJson.has("is_open")){
                    // The room counts as open only when is_open equals 1; when the key is absent
                    // this code never assigns isOpen.
                    chatRoom.isOpen = chatRoomJson.optInt("is_open", 0) == 1;
                }

                if(chatRoomJson.has("chat_info")){
                    try{
                        JSONObject jsonObject = chatRoomJson.optJSONObject("chat_info");
                        chatRoom.name = jsonObject.optString("name");
                        chatRoom.groupId = jsonObject.optString("groupId");
                        chatRoom.ownerAccount = jsonObject.optString("ownerAccount");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            JSONObject  meta = data.optJSONObject("meta");
            // An empty meta is treated like a missing one. state is cleared so callers see a
            // failed parse, and components, chatRoomId, the ad id and catalogs are not read, while
            // the player ids and chat room set above stay as parsed.
            if(meta==null||meta.length()==0){
                state = false;
                return;
            }

            articleItem = ArticleItem.parse(meta);

            JSONArray componentArray = data.optJSONArray("components");
            // components stays null, not empty, when the array is absent or has no entries.
            if(componentArray != null && componentArray.length() > 0){
                components = new ArrayList<>();
                for(int i = 0; i < componentArray.length(); i++){
                    JSONObject componentJson = componentArray.optJSONObject(i);
                    ComponentItem componentItem = new ComponentItem();
                    componentItem.parse(componentJson);
                    components.add(componentItem);
                }
            }

            JSONObject rongCloud = data.optJSONObject("rong_cloud");
            if(rongCloud != null){
                // optString gives "" when chatRoomId is missing.
                chatRoomId = rongCloud.optString("chatRoomId");
            }

        JSONObject ad = data.optJSONObject("ad");
        // The ad position id falls back to 0 both when the ad object is absent and when it lacks
        // position_id.
        adPositionId = ad != null ? ad.optInt("position_id", 0) : 0;


            if (meta.has("relativeCatalogs")){
                // Both lists are created as soon as meta has the key, so they are empty rather
                // than null when relativeCatalogs is not an array and the method returns early.
                mArticleItems = new ArrayList<>();
                mCatalogItem = new ArrayList<>();
                JSONArray jsonArray =meta.optJSONArray("relativeCatalogs");
                if (jsonArray==null){
                    return;
                }
                for (int i=0;i<jsonArray.length();i++){

                    ArticleItem articleItem = new ArticleItem();
                    CatalogItem catalogItem = new CatalogItem();
                    // getJSONObject throws JSONException for a non-object entry, which ends the
                    // whole parse and leaves readFromJson.
                    JSONObject jsonObject =jsonArray.getJSONObject(i);
                    articleItem.setTitle(jsonObject.optString("name"));
                    // Types 11 and 10 are remapped to catalog styles 10011 and 10010, and any
                    // other type passes through unchanged. For example, type 3 becomes style 3.
                    if (jsonObject.optInt("type") == 11) {
                        catalogItem.setCatalogStyle(10011);
                    } else if (jsonObject.optInt("type") == 10) {
                        catalogItem.setCatalogStyle(10010);
                    } else {
                        catalogItem.setCatalogStyle(jsonObject.optInt("type"));
                    }
                    // The id is read as an int and turned into text for the catalog, so a missing
                    // id gives "0". The article reads the same id as a long.
                    catalogItem.setCatid(""+jsonObject.optInt("id"));
                    catalogItem.setLogo(jsonObject.optString("logo"));
                    catalogItem.setCatname(jsonObject.optString("name"));
                    articleItem.setId(jsonObject.optLong("id"));
                    articleItem.setLogo(jsonObject.optString("logo"));
                    articleItem.setType(jsonObject.optInt("type"));
                    articleItem.setUrl(jsonObject.optString("url"));

                    mArticleItems.add(articleItem);
                    mCatalogItem.add(catalogItem);
                }
            }
        }
    }

    public class Player_Ad{
        public String start;
    }
}
