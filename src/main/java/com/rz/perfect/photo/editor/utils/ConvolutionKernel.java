/*
 * Applies a 3x3 convolution to a bitmap and writes the result into a new bitmap of the same size
 * and config. Each output pixel at (x+1, y+1) is the weighted sum of its neighbourhood for each
 * colour channel, divided by divisor, plus offset, and clamped to 0..255. The centre pixel's alpha
 * is kept. Kernel weights are set with setKernel or fill before applyConvolution is called.
 */
package com.rz.perfect.photo.editor.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionKernel {
    /**
     * size must be at least 3, since setKernel and fill always write a 3x3 block.
     */
    public ConvolutionKernel(int size) {
        kernel = new double[size][size];
    }

    public static Bitmap applyConvolution(Bitmap original, ConvolutionKernel kernel) {
        int w = original.getWidth();
        int h = original.getHeight();
        Bitmap mutableBitmap = Bitmap.createBitmap(w, h, original.getConfig());
        int[][] pixels = new int[3][3];
        // Both loops stop two short of the edge, so the one-pixel border of the result is never
        // written. An image narrower or shorter than 3 gives a result with no pixels set.
        for (int y = 0; y < h - 2; y++) {
            for (int x = 0; x < w - 2; x++) {
                // get pixel matrix
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        // The first index follows x and the second follows y, so kernel[i][j]
                        // weights column i, row j of the neighbourhood.
                        pixels[i][j] = original.getPixel(x + i, y + j);
                    }
                }

                // get alpha of center pixel
                int alpha = Color.alpha(pixels[1][1]);

                // init color sum (truncated to int after each step)
                int sumR = 0, sumG = 0, sumB = 0;

                // get sum of RGB on matrix
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        sumR += (Color.red(pixels[i][j]) * kernel.kernel[i][j]);
                        sumG += (Color.green(pixels[i][j]) * kernel.kernel[i][j]);
                        sumB += (Color.blue(pixels[i][j]) * kernel.kernel[i][j]);
                    }
                }

                // get final Red
                int R = (int) (sumR / kernel.divisor + kernel.offset);

                if (R < 0) {
                    R = 0;
                } else if (R > 255) {
                    R = 255;
                }

                // get final Green
                int G = (int) (sumG / kernel.divisor + kernel.offset);
                if (G < 0) {
                    G = 0;
                } else if (G > 255) {
                    G = 255;
                }

                // get final Blue
                int B = (int) (sumB / kernel.divisor + kernel.offset);
                if (B < 0) {
                    B = 0;
                } else if (B > 255) {
                    B = 255;
                }

                // apply new pixel
                mutableBitmap.setPixel(x + 1, y + 1, Color
                        .argb(alpha, R, G, B));
            }
        }
        return mutableBitmap;
    }

    public void setKernel(double[][] kernel) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                this.kernel[i][j] = kernel[i][j];
            }
        }
    }

    public void fill(double value) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                this.kernel[i][j] = value;
            }
        }
    }

    public double[][] kernel;
    /**
     * The default offset of 1.0 raises every channel by one before clamping unless a caller
     * changes it.
     */
    public double divisor = 1.0;
    public double offset = 1.0;
}
