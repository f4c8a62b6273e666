/*
 * Plain holder for whether the crop succeeded and its message.
 */
package net.garvedex.videcrop;

public class CropResult {
    public boolean isSuccess;
    public String message;
}
