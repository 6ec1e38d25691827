package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** A product offered as a lottery prize: its picture, rating, reviews and prices. */
public class ProductInfo {
    private String imageUrl;
    private boolean ratingHidden;
    private double rating;
    private long reviewCount;
    private double price;
    private double originalPrice;
    private String currency;
    private String originalCurrency;

    public void loadImage(ImageView view) {
        Glide.with(view).load(imageUrl).into(view);
    }

    public boolean isRatingHidden() {
        return ratingHidden;
    }

    public double getRating() {
        return rating;
    }

    public long getReviewCount() {
        return reviewCount;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOriginalCurrency() {
        return originalCurrency;
    }
}
