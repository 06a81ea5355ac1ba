/*
 * Overrides only the two name getters, which both return "snowfish"; all other behaviour is
 * inherited from PlatformHelper.
 */
package www.kaiqigu.com;

import com.components.PlatformHelper;

/**
 * The channel class named by the manifest's "PlatformClass": the default platform behaviour of
 * PlatformHelper, under the Snowfish channel's platform name and channel id.
 */
public class SnowfishPlatform extends PlatformHelper {

	@Override
	public String getPlatFormName() {
		return "snowfish";
	}

	@Override
	public String getChannelId() {
		return "snowfish";
	}
}
