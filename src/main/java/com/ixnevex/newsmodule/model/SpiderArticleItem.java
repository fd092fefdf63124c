/*
 * Public fields for one article in a search result, with nested static classes for custom app
 * parameters, praise and subscription info, and account details in SpiderInfoBean. Several names
 * occur in two spellings that differ only by case or underscore, such as Author and author,
 * ReferType and referType, publishDate and publishdate. Each spelling is a separate field, so code
 * must read the one the data actually fills. Many List<?> and Object fields are untyped, so their
 * contents need a type check or cast before use.
 */
package com.ixnevex.newsmodule.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动态搜索天团文章数据
 */
public class SpiderArticleItem {

    /**
     * Under Gson's default field naming, which uses Java field names as they stand, capitalised
     * fields such as this one match only a JSON key with the same capital letter.
     */
    public AppCustomParamsBean AppCustomParams;
    public String AddUser;
    public String Attribute;
    public String Author;
    public String DownlineDate;
    public String ReferName;
    public int ReferSourceID;
    public int ReferType;
    public String SourceImage;
    public String adDownload;
    public String addTime;
    public String addUser;
    public int articleId;
    public int audioCount;
    public String auditId;
    public String author;
    public String authorId;
    public String barrageFlag;
    public String cCode;
    public String catalogId;
    public String catalogInnerCode;
    public String catalogname;
    public List<?> classifyId;
    public int commentCount;
    /**
     * Each _format field is a separate int from its raw count; nothing in this class derives one
     * from the other.
     */
    public int commentCount_format;
    public String commentFlag;
    public CustomColumnsBean customColumns;
    public String description;
    public int duration;
    public String favorTag;
    public int followCount;
    public String goodsID;
    public int hitCount;
    public int hitCount_format;
    public int id;
    public List<?> image;
    public int image_counts;
    public int interactionCount;
    public int interactionCount_format;
    public String introduction;
    public int isAdvertisement;
    public String isBarrage;
    public String isComment;
    public String isOpenVirtualHitCount;
    public int isVideo;
    public String keyword;
    public List<?> label;
    public String linkType;
    public String listTitle;
    public int liveActivityCount;
    public String liveActivityFlag;
    public List<?> liveAudio;
    public String liveUrl;
    public List<?> liveVideo;
    public int liveVideoCount;
    public String logo;
    public String modifyTime;
    public String poster;
    public PraiseInfoBean praiseInfo;
    public String prop4;
    public String publishDate;
    public String publishDate_format;
    public String publishdate;
    public String publishdate_format;
    public String redirectUrl;
    public String referTarget;
    public int referType;
    public String refername;
    public int resuourceId;
    public int secondType;
    public int shareCount;
    public int shareCount_format;
    public String shortTitle;
    public int site_id;
    public List<?> specialArticleList;
    public String specialLogo;
    // 天团信息
    public SpiderInfoBean spiderInfo;
    public int status;
    public String subTitle;
    public SubscripInfoBean subscripInfo;
    public String summary;
    public int supportCount;
    public int supportCount_format;
    public String textFlag;
    public String title;
    public int type;
    public String url;
    public String vid;
    public List<?> video;
    public int videoCount;
    public String videoId;
    public int virtualHitCount;
    public String vrType;
    public List<?> vrUrl;

    public String workFlowId;
    public String workflowUser;

	public static class AppCustomParamsBean {

        public static class MovieBean {
        }

        public static class CustomStyleBean {

            public int type;
            public List<String> imgPath;
            public List<ImgSizeBean> imgSize;

            public static class ImgSizeBean {

                @SerializedName("12_5")
                public String _$12_5;
                @SerializedName("16_9")
                public String _$16_9;
                @SerializedName("4_3")
                public String _$4_3;
                @SerializedName("9_2")
                public String _$9_2;
                @SerializedName("1_1")
                public String _$1_1;
            }
        }
    }

    public static class CustomColumnsBean {
    }

	// 天团信息
	public static class SpiderInfoBean {

		/**
		 * Object fields accept whatever JSON value arrives, whether map, list, string or number,
		 * so readers must check the runtime type first.
		 */
		public Object attentionId;
		public boolean attention;
		public String tenantId;
		public String communityId;
		public String businessId;
		public int fansNumber;
		public int attentionNumber;
		public int dynamicNumber;
		public int readNumber;
		public String newDynamicId;
		public Object fansMessageId;
		public String newDynamicContent;
		/**
		 * These times are longs; this class fixes no unit for them.
		 */
		public long newDynamicTime;
		public long createTime;
		public long updateTime;
		public Object attentionTime;
		public int status;
		public long disableDeadlineTime;
		public String userId;
		public String userNickName;
		public String userName;
		public String userImage;
		public String backgroundImageUrl;
		public Object password;
		public String userAccount;
		public int userType;
		public String mobile;
		public Object loginUserId;
		public Object loginUserName;
		public String sortNo;
		public String description;
		public Object attentionedUserId;
		public Object authorLabel;
		public Object roleList;
		public Object structureUserList;
		public List<?> attributes;

		public int image_counts;
		public int articleNumber;
		public int recommendedStatus;

	}

    /**
     * Same two string fields as PraiseInfoBean, but a distinct type, so a value of one cannot be
     * assigned to the other's field.
     */
    public static class SubscripInfoBean {

        public String flag;
        public String id;
    }

    public static class PraiseInfoBean {

        public String flag;
        public String id;
    }
}
