package br.com.pelvifen.web.api;

import com.pelvifen.lanlelor.domain.Establishments;
import com.pelvifen.lanlelor.domain.Languages;
import com.pelvifen.lanlelor.domain.Tablets;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed reply of the menu/configuration download (and of the old dashboard calls that answer
 * with the same envelope). Gson fills it in snake_case: {"code", "message", "establishment",
 * "languages", "device", "tablet"}. A reply without "code" leaves it null.
 */
public class Capsule implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer code;
	private String message;
	private Establishments establishment;
	private List<Languages> languages;
	/** The tablet row of this device, as the cloud menu sends it. */
	private Tablets device;
	/** The tablet row as the old dashboard login sends it. */
	private Tablets tablet;

	public Capsule() {
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Establishments getEstablishment() {
		return establishment;
	}

	public void setEstablishment(Establishments establishment) {
		this.establishment = establishment;
	}

	public List<Languages> getLanguages() {
		return languages;
	}

	public void setLanguages(List<Languages> languages) {
		this.languages = languages;
	}

	public Tablets getDevice() {
		return device;
	}

	public void setDevice(Tablets device) {
		this.device = device;
	}

	public Tablets getTablet() {
		return tablet;
	}

	public void setTablet(Tablets tablet) {
		this.tablet = tablet;
	}

	@Override
	public String toString() {
		return "Capsule{code=" + code + ", message=" + message + "}";
	}
}
