/*
 * Finishes the favourite toggle animation. When the fade-out ends, the button switches to its
 * final drawable, receives the follow-up fade-in animation, and the device vibrates.
 */
package com.galrinia.ui.listeners;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;

import com.galrinia.core.PGK;
import com.galrinia.core.S;

public class OnFavouritableClickedAnimationListener implements Animation.AnimationListener

{
	private ImageButton favouriteButton;

	private int completeAnimationResource;

	private AnimationSet completeAnimation;

	public OnFavouritableClickedAnimationListener(ImageButton favouriteButton, int completeAnimationResource,
			AnimationSet completeAnimation)
	{
		this.favouriteButton = favouriteButton;
		this.completeAnimationResource = completeAnimationResource;
		this.completeAnimation = completeAnimation;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// The image is swapped at the end of the fade-out, so the change is hidden until the
		// button fades back in.
		favouriteButton.setImageResource(completeAnimationResource);
		favouriteButton.setAnimation(completeAnimation);

		PGK.vibrate(S.getContext());
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
