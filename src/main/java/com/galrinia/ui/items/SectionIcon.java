/*
 * Section header with an icon, a title and a coloured stripe, drawn into a reused or freshly
 * inflated row view. render paints from the stored fields, while collapse and expand repaint a
 * given view directly and also update stripeColour and mIsCollapsed, so a later render draws the
 * same state. Title colour follows the collapsed flag, and stripe colour follows stripeColour.
 */
package com.galrinia.ui.items;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.AnimationFactory;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.core.items.Collapsible;
import com.galrinia.core.items.ItemKind;
import com.galrinia.oireachtas.R;

/**
 * Very similar to SectionLetter, with an icon and a title
 */
public class SectionIcon implements Collapsible {

    private ItemKind mKind;
    public int icon;
    private String mTitle;
    /**
     * This is a colour resource id, not a colour value, and is resolved through the context
     * resources each time it is drawn.
     */
    private int stripeColour;
    private boolean isTouchesDisabled;
    /**
     * Starts true, so the first render uses the grey title colour whatever stripe colour was
     * given.
     */
    public boolean mIsCollapsed = true;

    /**
     * The int title is a string resource id looked up once here. All four constructors share kind
     * 10 and the section_icon layout, and those without a stripe argument use section_open.
     */
    public SectionIcon(int icon, int title) {
        this.icon = icon;
        this.mTitle = PGS.getString(title);
        this.stripeColour = R.color.section_open;
        mKind = new ItemKind(10, R.layout.section_icon);
    }

    public SectionIcon(int icon, int title, int stripeColour) {
        this.icon = icon;
        this.mTitle = PGS.getString(title);
        this.stripeColour = stripeColour;
        mKind = new ItemKind(10, R.layout.section_icon);
    }

    public SectionIcon(int icon, String title) {
        this.icon = icon;
        this.mTitle = title;
        this.stripeColour = R.color.section_open;
        mKind = new ItemKind(10, R.layout.section_icon);
    }

    public SectionIcon(int icon, String title, int stripeColour) {
        this.icon = icon;
        this.mTitle = title;
        this.stripeColour = stripeColour;
        mKind = new ItemKind(10, R.layout.section_icon);
    }

    @Override
    public ItemKind getItemKind() {
        return mKind;
    }

    @Override
    public boolean getIsCollapsed() {
        return mIsCollapsed;
    }

    @Override
    public void setIsCollapsed(Boolean isCollapsed) {
        // The comparison is against Boolean.TRUE, so a null argument is treated as expanded.
        this.mIsCollapsed = isCollapsed ==  Boolean.TRUE;
    }

    /**
     * Clicking the header changes nothing here; its state changes through collapse and expand.
     */
    @Override
    public void onClick() {
    }

    @Override
    public View render(View view)
    {
        // A null view means there is nothing to recycle, so the layout is inflated without a
        // parent; a passed-in view is repainted in place.
        if (view == null)
        {
            LayoutInflater vi = LayoutInflater.from(S.getContext());
            view = vi.inflate(mKind.getLayout(), null);
        }

        AQuery query = new AQuery(view);
        query.id(R.id.tv_title).text(mTitle).textColor(getTitleColour(mIsCollapsed));
        query.id(R.id.img).image(icon).animate(AnimationFactory.getAnimationFadeIn());
        query.id(R.id.stripe).backgroundColor(S.getContext().getResources().getColor(stripeColour));

        if (isTouchesDisabled)
        {
            view.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    return true;
                }
            });
        }

        return view;
    }

    public int getTitleColour(boolean isCollapsed)
    {
        return S.getContext().getResources().getColor(isCollapsed ? R.color.grey : R.color.white);
    }

    @Override
    public void collapse(View view)
    {
        AQuery query = new AQuery(view);
        query.id(R.id.tv_title).text(mTitle).textColor(getTitleColour(true));
        query.id(R.id.img).image(icon).animate(AnimationFactory.getAnimationFadeIn());
        query.id(R.id.stripe).backgroundColor(S.getContext().getResources().getColor(R.color.clear));
        // Remembered so that a later render of a recycled row keeps the cleared stripe instead of
        // the constructor colour.
        stripeColour = R.color.clear;
        mIsCollapsed = true;
    }

    @Override
    public void expand(View view)
    {
        AQuery query = new AQuery(view);
        query.id(R.id.tv_title).text(mTitle).textColor(getTitleColour(false));
        query.id(R.id.img).image(icon).animate(AnimationFactory.getAnimationFadeIn());
        query.id(R.id.stripe).backgroundColor(S.getContext().getResources().getColor(R.color.section_open));
        // Only expand animates the stripe, and it sets section_open regardless of any colour
        // passed to a constructor.
        query.id(R.id.stripe).animate(AnimationFactory.getAnimationFadeIn());
        stripeColour = R.color.section_open;
        mIsCollapsed = false;
    }
}
