package dji.ux.model.base;

/**
 * The box of a text element; the sample text sets the text size that fits the box.
 */
public class TextAppearance extends ViewAppearance {

    private final String sampleText;
    private final String fontName;

    public TextAppearance(int x, int y, int width, int height, int id, String sampleText, String fontName) {
        super(x, y, width, height, id);
        // layoutElements reads only the sample text; a null one is measured as empty, which keeps
        // the text at box height.
        this.sampleText = sampleText;
        this.fontName = fontName;
    }

    public String getSampleText() {
        return sampleText;
    }

    public String getFontName() {
        return fontName;
    }
}
