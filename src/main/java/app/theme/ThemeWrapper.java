package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import spiritual.numerology.angelnumber.R;

public abstract class ThemeWrapper {

    private static final int[] themeAttrs = {
        android.R.attr.theme,
        R.attr.theme
    };

    private static final int[] styleAttrs = {
        R.attr.themeOverlay
    };

    private static int leerAttrTema(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int attrTheme = ta.getResourceId(0, 0);
        int attrThemeRes = ta.getResourceId(1, 0);
        ta.recycle();
        // The platform theme attribute wins. The app theme attribute is used only when the first
        // resolves to 0.
        return attrTheme == 0 ? attrThemeRes : attrTheme;
    }

    private static int leerAttrEstilo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int estilo = ta.getResourceId(0, 0);
        ta.recycle();
        return estilo;
    }

    /**
     * @param context contexto base
     * @param attrs atributos XML del nodo inflado
     * @param defStyleAttr atributo de estilo por defecto
     * @param defStyleRes recurso de estilo por defecto
     * @return un Context envuelto con el tema resuelto, o el context original si no aplica ninguno
     */
    public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int attrStyleRes = leerAttrEstilo(context, attrs, defStyleAttr, defStyleRes);
        // Skips wrapping when no overlay style resolves or the context already carries that exact
        // theme, so wrappers do not stack.
        boolean ya = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == attrStyleRes;
        if (attrStyleRes == 0 || ya) {
            return context;
        }
        Context wrapper = new ContextThemeWrapper(context, attrStyleRes);

        int attrTheme = leerAttrTema(context, attrs);
        // The XML theme is applied with force true on top of the overlay, so its values override
        // the overlay's.
        if (attrTheme != 0) {
            wrapper.getTheme().applyStyle(attrTheme, true);
        }
        return wrapper;
    }
}
