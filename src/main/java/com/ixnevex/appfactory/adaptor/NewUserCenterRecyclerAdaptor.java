/*
 * Feeds a RecyclerView of personal-centre links. Rows whose type is "myIntegral" get view type 1
 * and an IntegrationViewHolder, and all others get a BaseViewHolder; both are inflated from the
 * same layout. Binding sets the title, a default image and the icon, and stores the position and
 * item so that a click reaches the registered OnItemClickListener. The points row also shows a
 * sign-in button. Its look comes first from the static signStatus flag and is then refreshed by a
 * network query for today's sign-in record, and only a V2 listener is told of taps on that button.
 */
package com.ixnevex.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.H5LinkItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 功能：新版本的个人中心recycler适配器
 */
public class NewUserCenterRecyclerAdaptor<Data extends H5LinkItem> extends RecyclerView.Adapter {
    protected Context mContext;
    protected List<Data> mContentListData;
    private OnItemClickListener listener;
    /**
     * Shared by every adapter instance and holder. It keeps the last known sign-in state so that a
     * rebound points row shows it at once, before the query in getSignStatus replies.
     */
    static boolean signStatus = false;

    public void setOnItemClickListenser(OnItemClickListener listener) {
        this.listener = listener;
    }

    public NewUserCenterRecyclerAdaptor(Context mContext) {
        this.mContext = mContext;
    }

    public NewUserCenterRecyclerAdaptor(List<Data> mContentListData, Context mContext) {
        this.mContentListData = mContentListData;
        this.mContext = mContext;
    }

    public List<Data> getmContentListData() {
        return mContentListData;
    }

    public void setmContentListData(List<Data> mContentListData) {
        this.mContentListData = mContentListData;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the exact string "myIntegral" maps to type 1, matching the check in
        // onCreateViewHolder. The list is non-null here whenever getItemCount is above zero.
        if ("myIntegral".equals(mContentListData.get(position).getType())) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_usercenter_recycler_item, parent, false);
        if (viewType == 1) {
            return new IntegrationViewHolder(view);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds for both view types because IntegrationViewHolder extends BaseViewHolder.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.onBindViewHolder(position, mContentListData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setmContentListData
        // is called.
        return (mContentListData != null) ? mContentListData.size() : 0;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        NetImageViewX leftIconImage;
        TextView descriptionTv;
        ImageView rightImage;
        private int position;
        private Data data;

        public BaseViewHolder(View view) {
            super(view);
            initView(view);
        }

        /**
         * Position and item are kept in fields for onClick and also put in the item view's tags
         * for code that reads them from the view.
         */
        protected void onBindViewHolder(int position, final Data data) {
            itemView.setOnClickListener(this);
            itemView.setTag(R.id.recyclerItemTag,position);
            itemView.setTag(R.id.recyclerItemData,data);
            this.data = data;
            this.position = position;
            descriptionTv.setText(data.getTitle());
            leftIconImage.defaultBackGroundColor = 0;
            leftIconImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            leftIconImage.setDefaultRes();

            leftIconImage.setScaleType(ImageView.ScaleType.FIT_XY);
            String iconPath = data.getIcon();

            // the icon may be a JSON array of paths; otherwise it is used as is
            try{
                // A JSON array such as ["a.png","b.png"] yields "a.png", and an empty array yields
                // "". Any parse error goes to the catch, which loads the original string.
                iconPath = new JSONArray(iconPath).optString(0,"");
                leftIconImage.load(iconPath);
            }catch (Exception e){
                leftIconImage.load(iconPath);
            }
        }

        protected void initView(View view) {
            leftIconImage = view.findViewById(R.id.new_user_center_recycler_item_image_icon);
            descriptionTv = view.findViewById(R.id.new_user_center_recycler_item_tvx_description);
            rightImage = view.findViewById(R.id.new_user_center_recycler_item_image_right_icon);
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing while no listener is set; the position passed is the one from the
            // last bind.
            if (listener!= null)
            listener.onItemClick(v,position,data);
        }
    }

    public class IntegrationViewHolder extends BaseViewHolder {
        public IntegrationViewHolder(View view) {
            super(view);
        }

        @Override
        protected void onBindViewHolder(final int position, final Data data) {
            super.onBindViewHolder(position, data);
            // Repeats the view-type check, so the sign-in UI is only set up for "myIntegral"
            // items.
            if ("myIntegral".equals(data.getType())) {
                if (signStatus) {//当日已签到显示已签到对应UI
                    statusSign();
                } else {//没有签到显示可以签到文字
                    statusUnsign();
                }

                // A new listener is attached at each bind. Only a listener that also implements
                // OnItemClickListenerV2 hears the tap; a plain OnItemClickListener does not.
                rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener instanceof OnItemClickListenerV2){
                            ((OnItemClickListenerV2)listener).onItemChildClick(v,position,data);
                        }

                    }
                });
                //判断时候有今天的已签到记录
                getSignStatus(position, data);
            }
        }

        /**
         * Signed state: the button is sized dimen66 by dimen24 and shows the sign image, and true
         * is recorded in the shared flag.
         */
        private void statusSign() {
            ViewGroup.LayoutParams layoutParams = rightImage.getLayoutParams();
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.dimen66);
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen24);
            rightImage.setLayoutParams(layoutParams);
            rightImage.setImageResource(R.drawable.sign);
            signStatus = true;
        }

        /**
         * Unsigned state: the button is sized newsmodule_52dp by dimen24, made clickable and given
         * the un_sign image, and the shared flag is set to false.
         */
        private void statusUnsign() {
            ViewGroup.LayoutParams layoutParams = rightImage.getLayoutParams();
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.newsmodule_52dp);
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen24);
            rightImage.setLayoutParams(layoutParams);
            rightImage.setClickable(true);
            rightImage.setImageResource(R.drawable.un_sign);
            signStatus = false;
        }


        private void getSignStatus(int position, Data data) {
            // Today's date in yyyy-MM-dd form, from the device clock and default time zone, is
            // sent with the user id and "1". A logged-out user gets the unsigned UI with no
            // request.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = dateFormat.format(new Date());
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            if (userInfo.isLogin()) {
                DataInvokeUtil.integralSignStatus(time, userInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Suceess(BaseMessageReciver obj) {
                        int addStatus = 0;
                        try {
                            // status is read from the data object of the raw reply. A missing data
                            // object throws inside the try and leaves 0; any non-zero value, such
                            // as 1, means signed.
                            addStatus = obj.orginData.optJSONObject("data").optInt("status", 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (addStatus == 0)//未签到
                            statusUnsign();
                        else
                            statusSign();
                    }

                    // A failed request also shows the unsigned UI and clears the shared flag.
                    @Override
                    public void Failure(Object obj) {
                        //出现异常按未签到处理
                        statusUnsign();
                    }

                    @Override
                    public void otherData(String json) {
                    }
                }, new BaseMessageReciver());
            } else
                statusUnsign();
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position,H5LinkItem data);
    }

    public interface OnItemClickListenerV2 extends OnItemClickListener{
        void onItemChildClick(View view,int position,H5LinkItem data);
    }
}
