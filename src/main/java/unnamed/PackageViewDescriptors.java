/*
 * Holds a singleton instance and a static NamedTag labelled "PackageViewDescriptorFactory" with
 * code 6.
 */
package unnamed;

public final class PackageViewDescriptors
{
	public static final PackageViewDescriptors INSTANCE = new PackageViewDescriptors();
	public static final NamedTag packageViewTag = new NamedTag("PackageViewDescriptorFactory", 6);
}
