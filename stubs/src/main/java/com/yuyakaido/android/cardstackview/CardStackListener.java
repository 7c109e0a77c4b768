// Stand-in for CardStackView's CardStackListener (com.yuyakaido.android:card-stack-view; not served).
package com.yuyakaido.android.cardstackview;

public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();
}
