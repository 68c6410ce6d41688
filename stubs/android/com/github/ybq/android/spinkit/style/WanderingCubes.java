package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Stand-in for SpinKit's WanderingCubes, which no public registry serves here for androidx: two
 * small squares that chase each other round the corners of a square.
 */
public class WanderingCubes extends Sprite {

    @Override
    public void draw(Canvas canvas) {
        drawCube(canvas, getFraction());
        drawCube(canvas, (getFraction() + 0.5f) % 1f);
    }

    private void drawCube(Canvas canvas, float fraction) {
        Rect bounds = getBounds();
        float side = Math.min(bounds.width(), bounds.height());
        float cube = side / 4;
        float track = side - cube;
        // One side of the square per quarter of the cycle, clockwise from the top left.
        int edge = (int) (fraction * 4) % 4;
        float along = (fraction * 4 - (int) (fraction * 4)) * track;
        float x, y;
        switch (edge) {
            case 0:
                x = along;
                y = 0;
                break;
            case 1:
                x = track;
                y = along;
                break;
            case 2:
                x = track - along;
                y = track;
                break;
            default:
                x = 0;
                y = track - along;
                break;
        }
        canvas.drawRect(bounds.left + x, bounds.top + y, bounds.left + x + cube, bounds.top + y + cube, paint);
    }
}
