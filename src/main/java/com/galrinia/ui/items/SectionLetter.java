/*
 * Letter header that never collapses: the collapse-related methods do nothing and getIsCollapsed
 * reports false. Each render sets the letter with a scale-in animation, fades in the stripe and
 * image, and blocks touches on the row.
 */
package com.galrinia.ui.items;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.AnimationFactory;
import com.galrinia.core.S;
import com.galrinia.core.items.Collapsible;
import com.galrinia.core.items.ItemKind;
import com.galrinia.oireachtas.R;

public class SectionLetter implements Collapsible {

    private String mLetter;

    private ItemKind mKind;

    public SectionLetter(String letter) {
        mLetter = letter;
        mKind = new ItemKind(9, R.layout.section_letter);
    }

    @Override
    public ItemKind getItemKind() {
        return mKind;
    }

    /**
     * Callers therefore always see letter headers as expanded.
     */
    @Override
    public boolean getIsCollapsed() { return false; }

    @Override
    public void setIsCollapsed(Boolean isCollapsed) {

    }

    @Override
    public void onClick() {}

    @Override
    public View render(View view) {

        // A recycled view is reused as is; only a null view causes the layout to be inflated.
        if (view == null) {
            LayoutInflater vi = LayoutInflater.from(S.getContext());
            view = vi.inflate(mKind.getLayout(), null);
        }

        AQuery query = new AQuery(view);
        query.id(R.id.tv_letter).text(mLetter).animate(AnimationFactory.getAnimationScaleIn());
        query.id(R.id.stripe).animate(AnimationFactory.getAnimationFadeIn());
        query.id(R.id.img).animate(AnimationFactory.getAnimationFadeIn());

        // Letter headers swallow all touches
        view.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch as handled, and the listener is set again on
                // each render of a recycled view.
                return true;
            }
        });

        return view;
    }

    @Override
    public void collapse(View view) {

    }

    @Override
    public void expand(View view) {

    }
}
