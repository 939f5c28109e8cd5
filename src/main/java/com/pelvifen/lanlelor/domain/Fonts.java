/*
 * Maps one row of the fonts table through ORMLite and fills its style fields from a font
 * description string. fromJson holds all the logic. It accepts either a JSON object or a bare
 * family name. Each key is read in its own try block, so a missing or unreadable key falls back to
 * its own default without touching the others. Numbers are checked against the private range
 * constants through the verifyRangeOf helpers. It ends by clearing the updated flag and leaves id,
 * target, fromAssets and the two dates as they were.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import org.json.JSONObject;

@DatabaseTable(tableName = "fonts")
public class Fonts {

	/**
	 * The id is not generated by ORMLite, so the caller must set it before the row is created.
	 */
	@DatabaseField(columnName = "id", id = true)
	private Integer id;

	@DatabaseField(columnName = "target")
	private String target;

	@DatabaseField(columnName = "family_name")
	private String familyName;

	@DatabaseField(columnName = "font_style")
	private String fontStyle;

	@DatabaseField(columnName = "width")
	private Integer width;

	@DatabaseField(columnName = "weight")
	private Integer weight;

	@DatabaseField(columnName = "italic")
	private Float italic;

	@DatabaseField(columnName = "best_effort")
	private Boolean bestEffort;

	@DatabaseField(columnName = "updated")
	private Boolean updated;

	@DatabaseField(columnName = "from_assets")
	private Boolean fromAssets;

	@DatabaseField(columnName = "updated_at")
	private Date updatedAt;

	@DatabaseField(columnName = "created_at")
	private Date createdAt;

	/**
	 * Defaults and bounds used only by fromJson. The bounds are exclusive, so a value equal to a
	 * bound counts as out of range and is replaced by the default.
	 */
	private final int WIDTH_DEFAULT = 100;
	private final int WIDTH_MAX = 1000;
	private final int WIDTH_MIN = 0;
	
	private final int WEIGHT_DEFAULT = 400;
	private final int WEIGHT_MAX = 1000;
	private final int WEIGHT_MIN = 0;
	
	private final float ITALIC_DEFAULT = 0f;
	private final float ITALIC_MAX = 1f;
	private final float ITALIC_MIN = 0f;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public Float getItalic() {
		return italic;
	}

	public void setItalic(Float italic) {
		this.italic = italic;
	}

	public Boolean getBestEffort() {
		return bestEffort;
	}

	public void setBestEffort(Boolean bestEffort) {
		this.bestEffort = bestEffort;
	}

	/**
	 * @return the updated
	 */
	public Boolean isUpdated() {
		return updated;
	}

	/**
	 * Same value as isUpdated; lets Kotlin callers use the property name updated.
	 */
	public Boolean getUpdated() {
		return updated;
	}

	/**
	 * @param updated
	 *            the updated to set
	 */
	public void setUpdated(Boolean updated) {
		this.updated = updated;
	}
	
	/**
	 * @return the fromAssets
	 */
	public Boolean isFromAssets() {
		return fromAssets;
	}

	/**
	 * @param fromAssets the fromAssets to set
	 */
	public void setFromAssets(Boolean fromAssets) {
		this.fromAssets = fromAssets;
	}

	/**
	 * @return the createdAt
	 */
	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * @param createdAt
	 *            the createdAt to set
	 */
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * @return the updatedAt
	 */
	public Date getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * @param updatedAt
	 *            the updatedAt to set
	 */
	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Overwrites familyName, fontStyle, width, weight, italic and bestEffort from the given
	 * string, then sets updated to false. Parsing exceptions are caught and printed rather than
	 * passed to the caller.
	 */
	public void fromJson(String json) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// jsonObject is null only when parsing failed. Input such as "Serif" becomes the family
		// name with width 100, weight 400, italic 0, best effort on and style Regular.
		if (jsonObject == null) {
			this.familyName = json;
			width = WIDTH_DEFAULT;
			weight = WEIGHT_DEFAULT;
			italic = ITALIC_DEFAULT;
			bestEffort = true;
			fontStyle = "Regular";
		} else {

			try {
				// An empty family_name leaves the current familyName unchanged, while a missing
				// key stores the whole raw JSON text as the family name.
				String value = jsonObject.getString("family_name");
				if (value != null && value.length() > 0) {
					this.familyName = value;
				}
			} catch (Exception e) {
				this.familyName = json;
				e.printStackTrace();
			}

			try {
				String fontStyleValue = jsonObject.getString("font_style");
				// A blank font_style keeps the previous fontStyle; only a failed read resets it to
				// Regular.
				if (fontStyleValue != null && fontStyleValue.trim().length() > 0) {
					fontStyle = fontStyleValue;
				}
			} catch (Exception e) {
				fontStyle = "Regular";
				e.printStackTrace();
			}

			try {
				Integer widthValue = jsonObject.getInt("width");
				// Accepts 1 to 999 inclusive, so a width of 0 or 1000 becomes 100 while 500 is
				// kept.
				if (verifyRangeOfWidth(widthValue)) {
					width = widthValue;
				} else {
					width = WIDTH_DEFAULT;
				}
			} catch (Exception e) {
				width = WIDTH_DEFAULT;
				e.printStackTrace();
			}

			try {
				Integer weightValue = jsonObject.getInt("weight");
				// Uses the same exclusive bounds as width: a weight of 1000 falls back to 400,
				// while 700 is kept.
				if (verifyRangeOfWeight(weightValue)) {
					weight = weightValue;
				} else {
					weight = WEIGHT_DEFAULT;
				}
			} catch (Exception e) {
				weight = WEIGHT_DEFAULT;
				e.printStackTrace();
			}

			try {
				Double italicValue = jsonObject.getDouble("italic");
				// Only values strictly between 0 and 1 survive, so 0.25 is stored as 0.25f but 1.0
				// becomes 0. The double is turned into a float through its string form.
				if (verifyRangeOfItalic(italicValue)) {
					italic = Float.parseFloat(String.valueOf(italicValue));
				} else {
					italic = ITALIC_DEFAULT;
				}
			} catch (Exception e) {
				italic = ITALIC_DEFAULT;

				e.printStackTrace();
			}

			try {
				Boolean bestEffortValue = jsonObject.getBoolean("best_effort");

				// A missing or unreadable best_effort defaults to true.
				if (bestEffortValue != null) {
					bestEffort = bestEffortValue;
				} else {
					bestEffort = true;
				}
			} catch (Exception e) {
				bestEffort = true;
				e.printStackTrace();
			}

		}
		
		// Runs on both branches, so a freshly parsed font is always marked as not updated.
		updated = false;
	}

	private boolean verifyRangeOfWidth(Integer width) {
		if (width != null && width > WIDTH_MIN && WIDTH_MAX > width) {
			return true;
		}
		return false;
	}
	
	private boolean verifyRangeOfWeight(Integer weight) {
		if (weight != null && weight > WEIGHT_MIN && weight < WEIGHT_MAX) {
			return true;
		}
		return false;
	}
	
	private boolean verifyRangeOfItalic(Double italic) {
		if (italic != null && ITALIC_MIN < italic && ITALIC_MAX > italic) {
			return true;
		}
		return false;
	}
}
