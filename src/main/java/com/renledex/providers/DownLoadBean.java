/*
 * Holds one download record as a mutable bean of getter/setter pairs: title, game id, path, MIME
 * type, version id, icon URL, goods id and two integer state fields. It does no validation and
 * shares no state; toString summarizes four of the fields.
 */
package com.renledex.providers;

/**
 * 下载信息实体Bean
 */
public class DownLoadBean {
    /**
     * String fields start as empty strings, so getters return "" rather than null until a setter
     * runs; setters store whatever they receive, null included.
     */
    private String title = "";  
    private String gameId = "";  
    private String path = "";  
    private String mimeType = "";  
    /**
     * 游戏版本id
     */
    private int versionId;  
    /**
     * 游戏图标路径
     */
    private String imgUrl = "";  
    /**
     * Kept separately from states; nothing here copies one into the other, and both default to 0.
     */
    private int or_states;
    /**
     * 游戏下载状态
     */
    private int states;
    /**
     * 商品id
     */
    private String goodsId="";
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public int getOr_states() {
		return or_states;
	}
	public void setOr_states(int or_states) {
		this.or_states = or_states;
	}
	public void setGameId(String gameId){  
        this.gameId = gameId;  
    }  
      
    public String getGameId(){  
        return gameId;  
    }  
      
    public void setStates(int states){  
        this.states = states;  
    }  
      
    public int getStates(){  
        return states;  
    }  
  
    public void setTitle(String title){  
        this.title = title; 
    }  
  
    public String getTitle(){  
        return title;  
    }  
      
    public void setVersionId(int versionId){  
        this.versionId = versionId;    
    }  
      
    public int getVersionId(){  
        return versionId;  
    }  
      
    public void setPath(String path){  
        this.path = path;  
    }  
      
    public String getPath(){  
        return path;  
    }  
  
    public void setMimeType(String mimeType){  
        this.mimeType = mimeType;  
    }  
      
    public String getMimeType(){  
        return mimeType;  
    }  

	@Override
	public String toString() {
		
		// Only states, mimeType, path and title appear, so a fresh bean prints
		// states--0,--mimeType--,--path--,--title--.
		return "states--"+states+",--mimeType--"+mimeType+",--path--"+path+",--title--"+title;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
