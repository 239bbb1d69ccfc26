package app.charging.cartoon.theme.anim.core;

/**
 * One row of the language list: the locale code, its display name, its flag drawable and whether
 * it is the marked row.
 */
public class LanguageItem {
    public String code;
    public String name;
    public int flag;
    /**
     * Mutable: LanguageAdapter rewrites it on every tap so only one item holds true.
     */
    public boolean selected;

    public LanguageItem(String code, String name, int flag, boolean selected) {
        this.code = code;
        this.name = name;
        this.flag = flag;
        this.selected = selected;
    }
}
