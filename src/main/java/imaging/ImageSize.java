package imaging;

/** Two measured values of an image: width holds its background colour, height its text colour. */
public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
