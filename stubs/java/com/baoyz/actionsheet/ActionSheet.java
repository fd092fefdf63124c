// Stand-in for ActionSheet (baoyz): the sheet type and the listener that is told of its dismissal and of the chosen button.
package com.baoyz.actionsheet;

public class ActionSheet {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
