// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): receives the date confirmed in the picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
