// Stand-in for CardStackView's StackFrom (com.yuyakaido.android:card-stack-view; not served).
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top, Bottom, Left, Right
}
