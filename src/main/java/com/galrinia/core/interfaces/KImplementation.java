package com.galrinia.core.interfaces;

public interface KImplementation {

	//Server Config
	public boolean getDebug();
	public String getServer();
	public String getProdServer();
    public String getDevServer();
	public String getS3AssetsRoot();
    public String getAPIVersion();
	/**
	 * The items shown use ItemKind type codes from 0 through 18.
	 */
	public int getItemTypeCount();

    //Optional Services
	public String getHockeyAppId();
	public String getYouTubeID();
    
	public String getGCMSenderId();
	
	//API Client creds
	public String getApiClientOAuth();
	
	//Headless settings
	public boolean getHomeOnNavClick();
	

}
