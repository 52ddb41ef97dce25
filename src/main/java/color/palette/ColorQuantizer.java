package color.palette;

import android.graphics.Color;

import colors.ColorConverter;
import palette.ColorModels.ColorFilter;
import palette.ColorModels.Swatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.PriorityQueue;

public final class ColorQuantizer
{
    private static final int COMPONENT_RED = -3;

    private static final int COMPONENT_GREEN = -2;

    private static final int COMPONENT_BLUE = -1;

    public static final VolumeComparator volumeComparator = new VolumeComparator();

    public final float[] hslBuffer = new float[3];

    public final int[] histogram;

    public final int[] colorIndices;

    public final ColorFilter[] filters;

    public final ArrayList<Swatch> swatches;

    /**
     * Median-cut quantizer. pixels is overwritten in place with 15-bit packed colors. maxColors
     * below 1 throws once splitting is needed, because PriorityQueue rejects that capacity.
     */
    public ColorQuantizer(final int[] pixels, final int maxColors, final ColorFilter[] _filters)
    {
        // Save filters
        this.filters = _filters;

        // Allocate histogram array
        histogram = new int[32768];

        // Convert pixels to quantized format and count
        for (int i = 0; i < pixels.length; i++)
        {
            // Each channel keeps its top 5 bits, for example 200 >> 3 = 25.
            final int red5 = quantizeChannel(Color.red(pixels[i]), 8, 5);
            final int green5 = quantizeChannel(Color.green(pixels[i]), 8, 5);
            final int blue5 = quantizeChannel(Color.blue(pixels[i]), 8, 5);

            // Red sits in the top bits: (255, 128, 0) becomes (31, 16, 0), then 31 << 10 | 16 << 5
            // = 32256. This is why the histogram has 2^15 = 32768 slots.
            pixels[i] = red5 << 10 | green5 << 5 | blue5;

            histogram[pixels[i]]++;  // Increment the histogram count
        }

        // Drop filtered colors and count the remaining ones
        int uniqueColorCount = 0;
        for (int i = 0; i < histogram.length; i++)
        {
            if (histogram[i] > 0)
            {
                // Convert back to RGB at 8-bit width
                int color = Color.rgb
                (
                        quantizeChannel(i >> 10 & 0x1F, 5, 8),
                        quantizeChannel(i >> 5 & 0x1F, 5, 8),
                        quantizeChannel(i & 0x1F, 5, 8)
                );

                // Get HSL
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                float[] hsl = hslBuffer;

                ColorConverter.rgbToHsl(red, green, blue, hsl);

                // Apply the filters immediately
                if (filters != null && filters.length > 0)
                {
                    for (final ColorFilter filter : filters)
                    {
                        if (!filter.isAllowed(hsl))
                        {
                            // A zero count removes the color from every later step, so filtered
                            // colors never enter a box.
                            histogram[i] = 0;
                            break;
                        }
                    }
                }
            }

            if (histogram[i] > 0)
            {
                uniqueColorCount++;
            }
        }

        // Populate array of unique colors
        int[] colorIndices = new int[uniqueColorCount];
        int colorIndexCount = 0;
        for (int i = 0; i < histogram.length; i++)
        {
            if (histogram[i] > 0)
            {
                colorIndices[colorIndexCount++] = i;
            }
        }
        this.colorIndices = colorIndices;

        // If the amount of unique colors is not more than the maximum allowed amount
        // no need to continue.
        if (uniqueColorCount <= maxColors)
        {
            // Each surviving color becomes its own swatch with its exact count. These colors
            // already passed the filters.
            ArrayList<Swatch> outSwatches = new ArrayList<>();
            for (int color : colorIndices)
            {
                int acolor = Color.rgb
                (
                        quantizeChannel(color >> 10 & 0x1F, 5, 8),
                        quantizeChannel(color >> 5 & 0x1F, 5, 8),
                        quantizeChannel(color & 0x1F, 5, 8)
                );

                Swatch swatch = new Swatch(acolor, histogram[color]);

                outSwatches.add(swatch);
            }

            swatches = outSwatches;
        }
        else
        {
            // We need use quantization to reduce the colors
            PriorityQueue<ColorBox> colorBoxQueue = new PriorityQueue(maxColors, volumeComparator);

            // To start, offer a box which contains all of the colors
            colorBoxQueue.offer(new ColorBox(0, colorIndices.length - 1));

            // Now go through the boxes, splitting them until we have reached maxColors or there are no
            // more boxes to split
            while (colorBoxQueue.size() < maxColors)
            {
                // The comparator puts the largest box first.
                ColorBox colorBox = colorBoxQueue.poll();

                // Poll gives null
                if (colorBox == null)
                {
                    break;
                }

                int splitPoint = colorBox.lowerIndex;

                // If we get here with a single color box there are no more boxes to split
                if (colorBox.upperIndex + 1 - splitPoint <= 1)
                {
                    // A multi-color box always has a volume of at least 2. So when a one-color box
                    // comes out first, every remaining box also holds a single color.
                    break;
                }

                if (colorBox.upperIndex + 1 - splitPoint <= 1)
                {
                    throw new IllegalStateException("Can not split a box with only 1 color");
                }

                // Find median along the longest dimension
                final int rd = colorBox.rMax - colorBox.rMin;
                final int gd = colorBox.gMax - colorBox.gMin;
                final int bd = colorBox.bMax - colorBox.bMin;

                // Choose the color channel which will be split
                int channel;
                if (rd >= gd && rd >= bd)
                {
                    channel = COMPONENT_RED;
                }
                else
                {
                    channel = gd >= rd && gd >= bd ? COMPONENT_GREEN : COMPONENT_BLUE;
                }

                // Sorting the packed ints orders them by the top 5 bits. Moving the chosen channel
                // there sorts by it, and the second call restores the layout.
                swapChannels(colorIndices, channel, colorBox.lowerIndex, colorBox.upperIndex);
                Arrays.sort(colorIndices, colorBox.lowerIndex, colorBox.upperIndex + 1);
                swapChannels(colorIndices, channel, colorBox.lowerIndex, colorBox.upperIndex);

                // Now find the initial divisional point
                final int hpm = colorBox.population / 2;
                // Splits where the running count first reaches half the box population.
                int count = 0;
                for (int k = colorBox.lowerIndex; k <= colorBox.upperIndex; k++)
                {
                    count += histogram[colorIndices[k]];
                    if (count >= hpm)
                    {
                        // Capping at upperIndex - 1 leaves at least one color in each half. With
                        // counts 1, 1, 8 the half is 5, reached at the last index, so the split
                        // goes after the second color.
                        splitPoint = Math.min(colorBox.upperIndex - 1, k);
                        break;
                    }
                }

                // Split the box
                ColorBox newBox = new ColorBox(splitPoint + 1, colorBox.upperIndex);
                colorBox.upperIndex = splitPoint;
                colorBox.recalculate();  // Re-calculate this box

                colorBoxQueue.offer(newBox);
                colorBoxQueue.offer(colorBox);
            }

            ArrayList<Swatch> outList = new ArrayList<>(colorBoxQueue.size());

            OUTER:
            for (final ColorBox colorBox : colorBoxQueue)
            {
                // Average the colors of the box, weighted by their counts
                int redSum = 0, greenSum = 0, blueSum = 0, population = 0;

                for (int i = colorBox.lowerIndex; i <= colorBox.upperIndex; i++)
                {
                    final int color = colorIndices[i];
                    final int count = histogram[color];

                    population += count;
                    redSum += count * (color >> 10 & 0x1F);
                    greenSum += count * (color >> 5 & 0x1F);
                    blueSum += count * (color & 0x1F);
                }

                // Averages are taken in 5-bit space and scaled to 8 bits below.
                int redAverage = Math.round((float) redSum / population);
                int greenAverage = Math.round((float) greenSum / population);
                int blueAverage = Math.round((float) blueSum / population);
                int color = Color.rgb
                (
                        quantizeChannel(redAverage, 5, 8),
                        quantizeChannel(greenAverage, 5, 8),
                        quantizeChannel(blueAverage, 5, 8)
                );

                Swatch swatch = new Swatch(color, population);

                float[] hsl = swatch.getHsl();

                if (filters != null && filters.length > 0)
                {
                    // An averaged color can fail a filter even when every member passed. Such
                    // boxes give no swatch, so fewer than maxColors swatches may result.
                    for (final ColorFilter filter : filters)
                    {
                        if (!filter.isAllowed(hsl))
                        {
                            continue OUTER;
                        }
                    }
                }

                outList.add(swatch);
            }

            swatches = outList;
        }
    }

    /**
     * Modify quantized bits to the given depth. This function intends to discard
     * an amount of precision defined by the new bit resolution. The relative colors are
     * essentially the same.
     *
     * @param value      Quantized value
     * @param currentBits Current bit resolution
     * @param targetBits  Target bit resolution
     * @return New quantized value with a bit-depth of {@code targetBits}
     */
    public static int quantizeChannel(final int value, final int currentBits, final int targetBits)
    {
        int newValue = value;
        if (targetBits > currentBits)
        {
            newValue <<= (targetBits - currentBits);
        }
        else
        {
            newValue >>= (currentBits - targetBits);
        }
        // The mask keeps only targetBits bits. 25 from 5 to 8 bits gives 200, so 31 maps to 248,
        // not 255.
        return newValue & ((1 << targetBits) - 1);
    }

    /**
     * Moves the chosen channel into the most significant bits so that sorting orders
     * the colors by it. Applying it twice restores the original layout; red needs no change.
     *
     * @param colors Colors to modify
     * @param m      Channel to move
     * @param from   From index
     * @param to     To index
     */
    public static void swapChannels(int[] colors, int m, int from, int to)
    {
        switch (m)
        {
            case COMPONENT_BLUE:
                for (int i = from; i <= to; i++)
                {
                    final int color = colors[i];
                    // Exchanges blue and red and leaves green in place, so applying it twice
                    // restores the color.
                    colors[i] = color >> 10 & 0x1F |
                            ((color & 0x1F) << 10) |
                            (color >> 5 & 0x1F) << 5;
                }
                break;
            case COMPONENT_GREEN:
                for (int i = from; i <= to; i++)
                {
                    final int color = colors[i];
                    // Exchanges green and red and leaves blue in place.
                    colors[i] = color & 0x1F |
                            (color >> 5 & 0x1F) << 10 |
                            (color >> 10 & 0x1F) << 5;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 3D color space box
     */
    public final class ColorBox
    {
        /**
         * The box covers colorIndices[lowerIndex..upperIndex] inclusive. It is an inner class
         * because it reads the enclosing histogram and colorIndices.
         */
        public final int lowerIndex;
        public int upperIndex;
        public int rMin, rMax;
        public int gMin, gMax;
        public int bMin, bMax;
        public int population;

        public ColorBox(final int rLowerIndex, final int rUpperIndex)
        {
            this.lowerIndex = rLowerIndex;
            this.upperIndex = rUpperIndex;
            recalculate();
        }

        public final void recalculate()
        {
            // Every box spans at least one index, so the loop always replaces these sentinels.
            int rMin = Integer.MAX_VALUE, rMax = Integer.MIN_VALUE,
                    gMin = Integer.MAX_VALUE, gMax = Integer.MIN_VALUE,
                    bMin = Integer.MAX_VALUE, bMax = Integer.MIN_VALUE,
                    count = 0;

            final int[] colors = colorIndices;
            final int[] hist = histogram;
            for (int i = lowerIndex; i <= upperIndex; i++)
            {
                final int color = colors[i];
                count += hist[color];

                final int r = color >> 10 & 0x1F;
                final int g = color >> 5 & 0x1F;
                final int b = color & 0x1F;
                if (r > rMax)
                {
                    rMax = r;
                }
                if (r < rMin)
                {
                    rMin = r;
                }
                if (g > gMax)
                {
                    gMax = g;
                }
                if (g < gMin)
                {
                    gMin = g;
                }
                if (b > bMax)
                {
                    bMax = b;
                }
                if (b < bMin)
                {
                    bMin = b;
                }
            }
            this.rMin = rMin;
            this.rMax = rMax;
            this.gMin = gMin;
            this.gMax = gMax;
            this.bMin = bMin;
            this.bMax = bMax;
            this.population = count;
        }

        public final int getVolume()
        {
            // Bounds are inclusive: a single color has volume 1, and the whole space has 32 * 32 *
            // 32 = 32768.
            return (rMax - rMin + 1) * (gMax - gMin + 1) * (bMax - bMin + 1);
        }
    }

    /**
     * Comparator which sorts {@link ColorBox} instances based on their
     * volume, in descending order
     */
    private static final class VolumeComparator implements Comparator<ColorBox>
    {
        @Override
        public int compare(ColorBox lhs, ColorBox rhs)
        {
            // Larger volumes sort first. Volumes never exceed 32768, so the subtraction stays
            // within int range.
            return rhs.getVolume() - lhs.getVolume();
        }
    }
}
