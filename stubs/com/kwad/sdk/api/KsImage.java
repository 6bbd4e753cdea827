// Stand-in for the ad SDK's KsImage: an image of an ad, as the host side sets it.
package com.kwad.sdk.api;

public class KsImage {

    public String imageUrl;
    public boolean valid;

    public KsImage(String imageUrl, boolean valid) {
        this.imageUrl = imageUrl;
        this.valid = valid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isValid() {
        return valid;
    }
}
