/*
 * Wraps a Rating for display and exposes its name and type. When the rating is null, the fallbacks
 * are "" and "Numbers".
 */
package com.pelvifen.features.crm.auxiliary_classes;

import com.pelvifen.lanlelor.domain.Rating;

public class InfoAspect{
    private Rating rating;

    public InfoAspect(Rating rating){
        this.rating = rating;
    }

    public String getPrincipalText(){
        return rating != null ? rating.getName() : "";
    }

    public String getAspectType(){
        return rating != null ? rating.getType() : "Numbers";
    }

    public Rating getRating() {
        return rating;
    }
}
