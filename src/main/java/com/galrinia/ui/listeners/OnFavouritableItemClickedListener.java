/*
 * Click handler for a favourite button. It toggles the favourite state of the record given by
 * favouritable and pk, then fades the button out and hands the chosen drawable and the fade-in to
 * OnFavouritableClickedAnimationListener.
 */
package com.galrinia.ui.listeners;

import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;

import com.galrinia.core.AnimationFactory;
import com.galrinia.core.S;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.enums.Favouritable;

public class OnFavouritableItemClickedListener implements View.OnClickListener {

    Favouritable favouritable;
    long pk;

    public OnFavouritableItemClickedListener(View favouriteButton, long pk, Favouritable favouritable) {
        this.pk = pk;
        this.favouritable = favouritable;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view must be an ImageButton, otherwise this cast throws.
        ImageButton favouriteButton = (ImageButton) view;
        AnimationSet fadeOutAnimation = AnimationFactory.fadeOutRotatingZ(view);

        // The toggle runs now, before any animation starts, and its result picks the active or
        // inactive drawable shown after the fade-out.
        fadeOutAnimation.setAnimationListener(new OnFavouritableClickedAnimationListener(favouriteButton,
                S.getModel().toggleIsFavourited(favouritable, pk) ?
                        R.drawable.btn_favourite_active : R.drawable.btn_favourite_inactive,
                AnimationFactory.fadeInRotatingZ(view)));

        favouriteButton.startAnimation(fadeOutAnimation);
    }
}
