package com.ixnevex.newsmodule.model;

/**
 * One browsing-history entry: its title and news type, and its state in the history list's edit
 * mode.
 */
public class HistoryBean {

    private String title;
    private String type;
    /**
     * isSelect marks the entry as ticked while the list is in edit mode.
     */
    private boolean isSelect;
    /**
     * isEdit says whether the entry's row shows its edit state.
     */
    private boolean isEdit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
