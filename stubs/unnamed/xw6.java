/*
 * Stand-in for an SVG library, reached under one-letter names: j(Context, int) loads an SVG
 * resource and m(Canvas) renders it at its own size. Both hand on to com.caverock:androidsvg.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class xw6 {
    private final SVG svg;

    private xw6(SVG svg) {
        this.svg = svg;
    }

    public static xw6 j(Context context, int resId) throws SVGParseException {
        return new xw6(SVG.getFromResource(context, resId));
    }

    public void m(Canvas canvas) {
        svg.renderToCanvas(canvas);
    }
}
