/*
 * Public fields for one search hit: a nested HightLightBean with highlighted content and title,
 * article metadata and counts, and several lists whose element type is left open as List<?>.
 */
package com.ixnevex.newsmodule.model;

import java.util.List;

/**
 * 搜索模式动态数据搜索接口用到
 */
public  class SearchByesitem {

    public HightLightBean hightLight;
    public String author;
    public int catalogId;
    public int commentCount;
    public int commentFlag;
    public String createTime;
    public int image_counts;
    public String logo;
    public String publishDate;
    // 日期格式化后
    public String publishdate_format;
    public String title;
    public int type;
    public String url;
    public int virtualHitCount;

    /**
     * Both hit-count fields start at 0, so they read 0 whenever the data gives no value for them.
     */
    public int hitCount_format = 0;
    public int hitCount = 0;
    public int docId;
    public int catalogType;
    public int appId;
    public int statu;
    public String referName;



    public List<?> auditAudio;
    public List<?> auditImage;
    public List<?> auditText;
    public List<?> auditVideo;
    public List<?> esLabelVo;
    public List<?> keyWord;
    public List<?> labelAudio;
    public List<?> labelImage;
    public List<?> labelText;
    public List<?> labelVideo;
    public List<?> tags;


    public static class HightLightBean {
        public String content;
        public String title;
    }
}
