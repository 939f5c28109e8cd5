/*
 * Maps one row of the last_updates table through ORMLite. The row holds a caller-supplied id,
 * creation and update timestamps, a foreign key to an establishment, and over thirty nullable Date
 * columns, each named after another table such as menus, meals or pictures. Every method is a
 * plain getter or setter that returns or stores the same reference with no checks or conversion,
 * so loading and saving the row is left entirely to the ORM and its caller.
 */
package com.pelvifen.lanlelor.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "last_updates")
public class LastUpdates {

    /**
     * id=true means the key is set by the caller before the row is created; ORMLite does not
     * generate it, so two objects with the same id refer to the same row.
     */
    @DatabaseField(columnName = "id", id = true)
    private Integer id;

    /**
     * Like the other Date fields, these are filled only through their setters or when ORMLite
     * loads the row.
     */
    @DatabaseField(columnName = "created_at")
    private Date createdAt;

    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;

    /**
     * foreign = true without foreignAutoRefresh stores only the establishment's id; after a query
     * the Establishments object has just its id set until it is refreshed through its own DAO.
     */
    @DatabaseField(columnName = "establishment_id", foreign = true)
    private Establishments establishment;

    /**
     * canBeNull = true lets each of these Date columns stay null, and the matching getter then
     * returns null, so a caller comparing dates has to check for it first.
     */
    @DatabaseField(columnName = "languages", canBeNull = true)
    private Date languages;

    @DatabaseField(columnName = "users", canBeNull = true)
    private Date users;

    @DatabaseField(columnName = "modules", canBeNull = true)
    private Date modules;

    @DatabaseField(columnName = "roles", canBeNull = true)
    private Date roles;

    /**
     * The field is camel case while the column keeps the underscore form module_role, which is the
     * name a column-based query must use.
     */
    @DatabaseField(columnName = "module_role", canBeNull = true)
    private Date moduleRole;

    @DatabaseField(columnName = "establishments", canBeNull = true)
    private Date establishments;

    @DatabaseField(columnName = "tablets", canBeNull = true)
    private Date tablets;

    /**
     * Same pattern: the database knows this column as role_user, not as the field name.
     */
    @DatabaseField(columnName = "role_user", canBeNull = true)
    private Date roleUser;

    @DatabaseField(columnName = "harmonizations", canBeNull = true)
    private Date harmonizations;

    @DatabaseField(columnName = "facebook_pages", canBeNull = true)
    private Date facebookPages;

    @DatabaseField(columnName = "facebook_pages_translations", canBeNull = true)
    private Date facebookPagesTranslations;

    @DatabaseField(columnName = "addresses", canBeNull = true)
    private Date addresses;

    @DatabaseField(columnName = "descriptions", canBeNull = true)
    private Date descriptions;

    @DatabaseField(columnName = "description_translations", canBeNull = true)
    private Date descriptionTranslations;

    @DatabaseField(columnName = "happenings", canBeNull = true)
    private Date happenings;

    @DatabaseField(columnName = "happening_translations", canBeNull = true)
    private Date happeningTranslations;

    @DatabaseField(columnName = "happening_prices", canBeNull = true)
    private Date happeningPrices;

    /**
     * The field is spelled advetisements but the column is advertisements; raw queries and query
     * builders that name columns must use the column string.
     */
    @DatabaseField(columnName = "advertisements", canBeNull = true)
    private Date advetisements;

    @DatabaseField(columnName = "advertisements_establishments", canBeNull = true)
    private Date advertisementsEstablishments;

    /**
     * The column advertisement_translations is spelled differently from the field, and only the
     * column string reaches the database.
     */
    @DatabaseField(columnName = "advertisement_translations", canBeNull = true)
    private Date advertisimentTranslations;

    @DatabaseField(columnName = "menu_types", canBeNull = true)
    private Date menuTypes;

    @DatabaseField(columnName = "menu_type_translations", canBeNull = true)
    private Date menuTypeTranslations;

    @DatabaseField(columnName = "menus", canBeNull = true)
    private Date menus;

    @DatabaseField(columnName = "menu_translations", canBeNull = true)
    private Date menuTranslations;

    @DatabaseField(columnName = "meals", canBeNull = true)
    private Date meals;

    @DatabaseField(columnName = "meal_translations", canBeNull = true)
    private Date mealTranslations;

    @DatabaseField(columnName = "price_names", canBeNull = true)
    private Date priceNames;

    /**
     * Likewise, the column is price_name_translations, whatever the field is called.
     */
    @DatabaseField(columnName = "price_name_translations", canBeNull = true)
    private Date priceNameTraslations;

    @DatabaseField(columnName = "visual_identities", canBeNull = true)
    private Date visualIdentities;

    @DatabaseField(columnName = "establishment_module", canBeNull = true)
    private Date establishmentModule;

    @DatabaseField(columnName = "establishment_menu", canBeNull = true)
    private Date establishmentMenu;

    @DatabaseField(columnName = "pictures", canBeNull = true)
    private Date pictures;

    @DatabaseField(columnName = "sizes", canBeNull = true)
    private Date sizes;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Date is mutable and these getters hand out the stored object itself, so changing a returned
     * Date changes this entity too.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Setters keep the caller's Date object rather than a copy, so later changes to that object
     * show up here.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the foreign object as loaded, and without auto refresh only its id is filled in.
     */
    public Establishments getEstablishment() {
        return establishment;
    }

    public void setEstablishment(Establishments establishment) {
        this.establishment = establishment;
    }

    public Date getLanguages() {
        return languages;
    }

    public void setLanguages(Date languages) {
        this.languages = languages;
    }

    public Date getUsers() {
        return users;
    }

    public void setUsers(Date users) {
        this.users = users;
    }

    public Date getModules() {
        return modules;
    }

    public void setModules(Date modules) {
        this.modules = modules;
    }

    public Date getRoles() {
        return roles;
    }

    public void setRoles(Date roles) {
        this.roles = roles;
    }

    public Date getModuleRole() {
        return moduleRole;
    }

    public void setModuleRole(Date moduleRole) {
        this.moduleRole = moduleRole;
    }

    public Date getEstablishments() {
        return establishments;
    }

    public void setEstablishments(Date establishments) {
        this.establishments = establishments;
    }

    public Date getTablets() {
        return tablets;
    }

    public void setTablets(Date tablets) {
        this.tablets = tablets;
    }

    public Date getRoleUser() {
        return roleUser;
    }

    public void setRoleUser(Date roleUser) {
        this.roleUser = roleUser;
    }

    public Date getFacebookPages() {
        return facebookPages;
    }

    public void setFacebookPages(Date facebookPages) {
        this.facebookPages = facebookPages;
    }

    public Date getFacebookPagesTranslations() {
        return facebookPagesTranslations;
    }

    public void setFacebookPagesTranslations(Date facebookPagesTranslations) {
        this.facebookPagesTranslations = facebookPagesTranslations;
    }

    public Date getAddresses() {
        return addresses;
    }

    public void setAddresses(Date addresses) {
        this.addresses = addresses;
    }

    public Date getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(Date descriptions) {
        this.descriptions = descriptions;
    }

    public Date getDescriptionTranslations() {
        return descriptionTranslations;
    }

    public void setDescriptionTranslations(Date descriptionTranslations) {
        this.descriptionTranslations = descriptionTranslations;
    }

    public Date getHappenings() {
        return happenings;
    }

    public void setHappenings(Date happenings) {
        this.happenings = happenings;
    }

    public Date getHappeningTranslations() {
        return happeningTranslations;
    }

    public void setHappeningTranslations(Date happeningTranslations) {
        this.happeningTranslations = happeningTranslations;
    }

    public Date getHappeningPrices() {
        return happeningPrices;
    }

    public void setHappeningPrices(Date happeningPrices) {
        this.happeningPrices = happeningPrices;
    }

    /**
     * The accessor pair keeps the field's spelling; because columnName is given explicitly,
     * renaming the field and these methods leaves the database column unchanged.
     */
    public Date getAdvetisements() {
        return advetisements;
    }

    public void setAdvetisements(Date advetisements) {
        this.advetisements = advetisements;
    }

    public Date getAdvertisementsEstablishments() {
        return advertisementsEstablishments;
    }

    public void setAdvertisementsEstablishments(Date advertisementsEstablishments) {
        this.advertisementsEstablishments = advertisementsEstablishments;
    }

    public Date getAdvertisimentTranslations() {
        return advertisimentTranslations;
    }

    public void setAdvertisimentTranslations(Date advertisimentTranslations) {
        this.advertisimentTranslations = advertisimentTranslations;
    }

    public Date getMenuTypes() {
        return menuTypes;
    }

    public void setMenuTypes(Date menuTypes) {
        this.menuTypes = menuTypes;
    }

    public Date getMenuTypeTranslations() {
        return menuTypeTranslations;
    }

    public void setMenuTypeTranslations(Date menuTypeTranslations) {
        this.menuTypeTranslations = menuTypeTranslations;
    }

    public Date getMenus() {
        return menus;
    }

    public void setMenus(Date menus) {
        this.menus = menus;
    }

    public Date getMenuTranslations() {
        return menuTranslations;
    }

    public void setMenuTranslations(Date menuTranslations) {
        this.menuTranslations = menuTranslations;
    }

    public Date getMeals() {
        return meals;
    }

    public void setMeals(Date meals) {
        this.meals = meals;
    }

    public Date getMealTranslations() {
        return mealTranslations;
    }

    public void setMealTranslations(Date mealTranslations) {
        this.mealTranslations = mealTranslations;
    }

    public Date getPriceNames() {
        return priceNames;
    }

    public void setPriceNames(Date priceNames) {
        this.priceNames = priceNames;
    }

    public Date getPriceNameTraslations() {
        return priceNameTraslations;
    }

    public void setPriceNameTraslations(Date priceNameTraslations) {
        this.priceNameTraslations = priceNameTraslations;
    }

    public Date getVisualIdentities() {
        return visualIdentities;
    }

    public void setVisualIdentities(Date visualIdentities) {
        this.visualIdentities = visualIdentities;
    }

    public Date getEstablishmentModule() {
        return establishmentModule;
    }

    public void setEstablishmentModule(Date establishmentModule) {
        this.establishmentModule = establishmentModule;
    }

    public Date getEstablishmentMenu() {
        return establishmentMenu;
    }

    public void setEstablishmentMenu(Date establishmentMenu) {
        this.establishmentMenu = establishmentMenu;
    }

    /**
     * ORMLite maps by the annotated fields, so the position of this accessor pair among the others
     * has no effect on the table.
     */
    public Date getHarmonizations() {
        return harmonizations;
    }

    public void setHarmonizations(Date harmonizations) {
        this.harmonizations = harmonizations;
    }

    public Date getPictures() {
        return pictures;
    }

    public void setPictures(Date pictures) {
        this.pictures = pictures;
    }

    public Date getSizes() {
        return sizes;
    }

    public void setSizes(Date sizes) {
        this.sizes = sizes;
    }
}
