/*
 * Builds a list screen from stored screen elements. A subclass supplies the screen id, and
 * generateItems loads that screen's elements from the model and turns each one into an item
 * according to its type. Contact types become contact rows, and images are looked up through PGS
 * and dropped when missing. All other types become generic items whose layout comes from
 * elementLayout.
 */
package com.galrinia.ui.fragments;

import android.util.Log;
import android.view.View;

import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.core.items.ImageHolder;
import com.galrinia.core.items.Item;
import com.galrinia.core.items.ItemContact;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemImage;
import com.galrinia.core.items.ItemKind;
import com.galrinia.data.db.model.ScreenElement;
import com.galrinia.oireachtas.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FScreen extends FFragment {
    @Override
    protected View prepareView(View view) {

        return super.prepareView(view);
    }

    /**
     * Subclasses return the id whose elements make up the screen.
     */
    abstract long getScreenId();

    @Override
    protected void generateItems() {
        items = new ArrayList<>();

        List<ScreenElement> screenElements = S.getModel().getScreenElements(getScreenId());

        for (ScreenElement screenElement : screenElements) {
            // Computed for every element, but only the default branch uses it.
            int layout = elementLayout(screenElement);
            Item item;
            // Any type not listed becomes an item showing the element's value; 0 and 3 keep their
            // own row type with the heading or paragraph layout, the rest are generic items.
            int itemType = screenElement.getType();
            // 5: e-mail, 6: telephone, 7: web, 8: image
            switch (itemType) {
                case 5:
                    item = ItemContact.e(
                            screenElement.getValue()
                    );
                    break;

                case 6:
                    item = ItemContact.t(
                            screenElement.getValue()
                    );
                    break;

                case 7:
                    item = ItemContact.w(
                            screenElement.getValue()
                    );
                    break;

                case 8:
                    ImageHolder imageHolder = PGS.getInstance().getImageForId(screenElement.getValue());
                    if (imageHolder == null) {
                        Log.e("Screen", "Failed to load image: " + screenElement.getValue());
                        // Skips this element entirely, so a missing image leaves no placeholder
                        // and the loop moves on to the next element.
                        continue;
                    }
                    item = new ItemImage(
                            imageHolder.mSrc,
                            imageHolder.mWidth,
                            imageHolder.mHeight
                    );
                    break;

                default:
                    // For example, type 0 gives ItemKind(0, item_h1), type 3 gives ItemKind(3,
                    // item_p), and type 4 gives the no-argument ItemKind with the generic layout.
                    item = new ItemGeneric(
                            screenElement.getValue(),
                            layout == R.layout.item_generic ? new ItemKind() : new ItemKind(itemType, layout)
                    );
                    break;
            }
            addItem(item);
        }
    }


    /**
     * Maps type 0 to the heading layout and type 3 to the paragraph layout; every other type,
     * including 5 to 8, gets item_generic.
     */
    private int elementLayout(ScreenElement screenElement) {
        int itemType = screenElement.getType();
        switch (itemType) {
            case 0:
                return R.layout.item_h1;
            case 3:
                return R.layout.item_p;
        }

        return R.layout.item_generic;
    }
}
