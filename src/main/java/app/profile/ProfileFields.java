/*
 * Holds either one named profile value or an entry with no name or value, marked only as primary
 * or not.
 */
package app.profile;

public class ProfileFields {
	public String name;
	public String value;

	public boolean isPrimary = false;

	public ProfileFields(String name, String value) {
		this.name = name;
		this.value = value;
		isPrimary = false;
	}

	public ProfileFields(boolean isPrimary) {
		this.name = null;
		this.value = null;
		this.isPrimary = isPrimary;
	}
}
