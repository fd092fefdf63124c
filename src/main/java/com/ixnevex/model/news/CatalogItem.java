/*
 * Holds one news column and carries it between screens as a Parcel. Nothing here reads JSON: every
 * field is filled through its setter or from a Parcel, and the Parcel constructor reads the fields
 * in the order writeToParcel writes them.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnevex.model.ModuleItem;

/**
 * A catalog (news column): id, name, type, list style, logo and the navigation entry it comes
 * from. Handed to detail screens and fragments.
 */
public class CatalogItem implements Parcelable {
    private String catid;
    private String catname;
    private String catalog_type;
    private int catalogStyle;
    private String logo;
    /**
     * The navigation entry the column belongs to, held as a whole ModuleItem rather than just its
     * id.
     */
    private ModuleItem navigate;

    public CatalogItem() {
    }

    /**
     * Order and types must match writeToParcel exactly; a field added to one method needs the same
     * position in the other.
     */
    protected CatalogItem(Parcel in) {
        catid = in.readString();
        catname = in.readString();
        catalog_type = in.readString();
        catalogStyle = in.readInt();
        logo = in.readString();
        navigate = (ModuleItem) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catid);
        dest.writeString(catname);
        dest.writeString(catalog_type);
        dest.writeInt(catalogStyle);
        dest.writeString(logo);
        // The ModuleItem goes through Java serialization rather than through its own Parcelable
        // code, so its Navigate is serialized with it and ModuleItem.CREATOR is not used here.
        dest.writeSerializable(navigate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            return new CatalogItem(in);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatalog_type() {
        return catalog_type;
    }

    public void setCatalog_type(String catalog_type) {
        this.catalog_type = catalog_type;
    }

    public int getCatalogStyle() {
        return catalogStyle;
    }

    public void setCatalogStyle(int catalogStyle) {
        this.catalogStyle = catalogStyle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public ModuleItem getNavigate() {
        return navigate;
    }

    public void setNavigate(ModuleItem navigate) {
        this.navigate = navigate;
    }
}
