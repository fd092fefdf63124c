/*
 * Holds the second-level navigation reply that ApiInvoker's fastjson transform fills: a state flag
 * and a list of entries. Each DataBean carries the id and name shown in the side list, a category,
 * and nested style groups for second- and third-level navigation. In those groups most sizes,
 * colors and flags arrive as strings. isSelected is set locally by CebianFragment to track which
 * row is highlighted.
 */
package com.ixnevex.newsmodule.fragment.cebian;

import java.util.List;

public class NavigateBean {

    public boolean state;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * 是否选中
         */
        public boolean isSelected;
        /**
         * CebianFragment uses this id, as a string, as the cache key for the entry's content
         * fragment and as the catid of its CatalogItem. For the parent row it holds the parsed
         * catalog id.
         */
        public int id;
        public String name;
        public int category;
        public int style;
        public int special_effect;
        public String special_effect_icon;
        public int big_icon;
        public int lbs_ide;
        public ThreeNavigateBean three_navigate;
        public SecondNavigateBean second_navigate;
        public String children;
        public StyleOtherBean style_other;
        public String is_select_politics_spider;
        public String is_second_navigate;
        public int snavigate_type;
        public AdBean ad;
        /**
         * The element types of ambush and custom_field are left open (List<?>), so callers must
         * cast their elements.
         */
        public List<?> ambush;
        public List<?> custom_field;

        /**
         * Display settings for third-level navigation. The selected and unselected styles each
         * pair a type with a color string.
         */
        public static class ThreeNavigateBean {

            public String navigate_num;
            public NavigateShowUnselectedBeanX navigate_show_unselected;
            public NavigateShowSelectedBeanX navigate_show_selected;
            public String navigate_show_spacing;
            public String background_color;
            public String height;
            public String is_show;
            public String three_navigate_type;

            public static class NavigateShowUnselectedBeanX {

                public String type;
                public String color;
            }

            public static class NavigateShowSelectedBeanX {

                public String type;
                public String color;
            }
        }

        /**
         * Display settings for second-level navigation. Only the two font sizes are ints; the
         * other settings are strings.
         */
        public static class SecondNavigateBean {

            public String navigate_num;
            public int font_size_selected;
            public int font_size_select;
            public String style;
            public String style_align;
            public NavigateShowUnselectedBean navigate_show_unselected;
            public NavigateShowSelectedBean navigate_show_selected;
            public String navigate_show_size;
            public String navigate_show_spacing;
            public String is_show;
            public String navigate_show_underline;
            public String navigate_show_underline_color;

            public static class NavigateShowUnselectedBean {

                public String type;
                public String color;
            }

            public static class NavigateShowSelectedBean {

                public String type;
                public String color;
            }
        }

        public static class StyleOtherBean {

            public String distance;
            public String spacing_width;
            public String radio_bitmap;
            public String spacing_height;
            public String before_days;
            public String next_days;
        }

        public static class AdBean {

            public int position_id;
        }
    }
}
