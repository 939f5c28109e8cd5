/*
 * String keys for feature flags and settings, kept in one object so callers share the same
 * spellings. Values do not always match the constant names, so search by value when looking for
 * where a key is used.
 */
package com.pelvifen.core.configs

object FeatureFlagConstants {
	const val ONLINE_MODE_FLAG = "cd_online_mode"
	const val SERVICE_RATE = "service_rate"
	const val SERVICE_FREE_PRODUCTS = "service_free_products"
	const val ROTATION_BEVERAGES_FLAG = "rotation_beverages"
	const val ORDER_ENABLED_FLAG = "orders"
	/**
	 * The name mentions coupons, but the key is the fiscal enable one.
	 */
	const val EMMIT_COUPON_FLAG = "cd_fiscal_enable"
	const val FISCAL_PRINT_FLAG = "cd_fiscal_print"
	const val VIEW_INVOICE_MESSAGE = "view_invoice_message"
	const val SMART_SCREEN_CONFIG = "smart_screen"
	const val PHOTO_MOTION = "enable_photo_motion"
	/**
	 * The key names automatic printing with a password, which is wider than the constant name.
	 */
	const val ORDER_PASSWORD = "cd_automatic_print_with_pass"
	const val ORDER_GROUPING_FLAG = "cd_order_grouping"
	/**
	 * The constant says USER, but the key says use.
	 */
	const val USER_BACK_CAMERA_FLAG = "use_back_camera"
	const val FEEDBACK_VERSION = "feedback_version"
	const val SHOW_ORDERED_PRICE = "show_ordered_price"
	const val SHOW_ORDERED_AT = "show_ordered_at"
	const val LAST_HOUR_TABLET_ACTIVATED = "last_hour_tablet_activated"
	const val LAST_TIME_VERSION_UPDATED_DIALOG_OPENED_CONFIG = "last_time_version_update_process_popup_was_opened"
	const val PIX_ENABLED_FLAG = "cd_payment_pix"
	/**
	 * Shares the cd_payment_ prefix with PIX_ENABLED_FLAG above.
	 */
	const val STORE_CITY_NAME = "cd_payment_city_pix"
	const val LOCAL_SERVER_VERSION_CONFIG = "local_server_version"
	const val TEXT_MENU_ROTATION_CONFIG = "text_menu_rotation"
	const val MOST_ORDERED_FLAGS = "most_ordered"
	const val QR_CODE_PASSWORD = "qr_code_password"
	const val FISCAL_CPF_CONFIG_FLAG = "cd_fiscal_cpf"
	const val ENABLE_NEW_OPTIONALS_FLAG = "enable_new_optionals"
	const val CLOSE_TAB_FEEDBACK_FLAG = "close_tab_prompt_feedback"
	const val INVOICE_MENU = "invoice_menu"
}
