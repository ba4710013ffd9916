/*
 * Places a preview of one size inside a wanted size and scores how well the two sizes match, so
 * that candidate preview sizes can be compared. kind picks the mode for both methods. Mode 0 uses
 * PixelSize.scaleFit, mode 1 uses PixelSize.scaleFill, and any other value maps the preview
 * straight onto the wanted size. Each score method returns 0 for a preview with no width or no
 * height.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

public final class ScaleStrategy2 extends ScaleStrategy {
    public ScaleStrategy2(int mode) {
        kind=mode;
    }
    public final int kind;

    @Override
    public Rect getPreviewRect(PixelSize preview, PixelSize want) {
        switch(kind){
            case 0:{
                PixelSize scaled = preview.scaleFit(want);
                Log.i("x30", "Preview: "+preview+"; Scaled: "+scaled+"; Want: "+want);
                // Centres the scaled size on the wanted area. For example, scaled 1200x800 and
                // wanted 1000x800 give left 100 and top 0, so the rect is (-100, 0, 1100, 800).
                // Integer division drops an odd pixel.
                int left = (scaled.width - want.width) /2, top = (scaled.height - want.height) / 2;
                return new Rect(-left, -top, scaled.width - left, scaled.height - top);
            }
            case 1:{
                PixelSize scaled = preview.scaleFill(want);
                Log.i("x30", "Preview: "+preview+"; Scaled: "+scaled+"; Want: "+want);
                int left = (scaled.width - want.width) /2, top = (scaled.height - want.height) / 2;
                return new Rect(-left, -top, scaled.width - left, scaled.height - top);
            }
            default: return new Rect(0,0,want.width,want.height);
        }
    }

    @Override
    public float score(PixelSize preview, PixelSize want) {
        switch(kind){
            case 0: {
                if (preview.width <= 0 || preview.height <= 0) return 0f;
                PixelSize fit = preview.scaleFit(want);
                double reduce = 1.1;//how much reduction to prefer to enlargements
                // lossX is the scale factor applied to the preview's width. lossY is the wanted
                // area divided by the fitted area.
                float lossX = fit.width * 1f / preview.width, lossY = want.width * 1f / fit.width * (want.height * 1f / fit.height);
                // The score falls with the square of that area ratio. When the factor is above 1,
                // it is multiplied by (1/factor)^1.1; otherwise it is multiplied by the factor
                // itself.
                float loss = 1 / lossY / lossY;
                if (lossX > 1) loss *= (float) Math.pow(1 / lossX, reduce);//reduction is preferred
                else loss *= lossX;
                return loss;
            }
            case 1:{
                if (preview.width <= 0 || preview.height <= 0) return 0f;
                PixelSize fill = preview.scaleFill(want);
                double reduce = 1.1;//how much reduction to prefer to enlargements
                // Here lossY is the filled area divided by the wanted area, and its cube divides
                // the score.
                float lossX = fill.width * 1f / preview.width, lossY = fill.width * 1f / want.width * (fill.height * 1f / want.height);
                float loss = 1 / lossY / lossY / lossY;
                if (lossX > 1) loss *= (float) Math.pow(1 / lossX, reduce);//reduction is preferred
                else loss *= lossX;
                return loss;
            }
            default:{
                int pw = preview.width, ph = preview.height, w = want.width, h = want.height;
                if (pw <= 0 || ph <= 0) return 0f;
                // Each axis ratio is folded to be at least 1, so shrinking and enlarging by the
                // same factor cost the same.
                float lossX = pw * 1f / w, lossY = ph * 1f / h;
                if (lossX < 1) lossX = 1 / lossX;
                if (lossY < 1) lossY = 1 / lossY;
                float loss = 1 / lossX / lossY;
                // aspect ratio mismatch
                lossX = pw * 1f / ph / (w * 1f / h);
                if (lossX < 1) lossX = 1 / lossX;
                // The folded aspect mismatch is cubed. For example, 1920x1080 against 1280x720
                // gives 1/(1.5*1.5) ≈ 0.444, and the equal aspect keeps it there.
                loss *= 1 / lossX / lossX / lossX;
                return loss;
            }
        }
    }
}
