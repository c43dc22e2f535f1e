/*
 * Computes once, at class initialization, whether the device reports the manufacturer exactly as
 * "Amazon" and the model as AFTM or AFTB. The comparisons are case-sensitive, so any other
 * spelling gives false.
 */
package app.events;

import app.config.DeviceConfig;

public abstract class AmazonFireTvCheck implements DeviceConfig
{
	public static final boolean isAmazonFireTv;

	static
	{
		boolean match;
		String manufacturer = "Amazon";
		String value = android.os.Build.MANUFACTURER;
		boolean manufacturerMatches = manufacturer.equals(value);
		boolean matchesModels = false;
		if(manufacturerMatches)
		{
			String model = android.os.Build.MODEL;
			if("AFTM".equals(model))
			{
				matchesModels = true;
			}
			else
			{
				if("AFTB".equals(model))
				{
					matchesModels = true;
				}
			}
		}
		match = matchesModels;
		isAmazonFireTv = match;
	}
}
