/*
 * Fills the match's level tables from each call's attributes. Arcade levels, and normal levels
 * above 80, keep one data string under key 0. Normal levels up to 80 append one tile change per
 * call across five parallel maps.
 */
package com.game.candystarsaga;

import org.xml.sax.Attributes;

class LevelXmlHandler implements org.anddev.andengine.f.b {
	final JewelMatch2 match;
	
	LevelXmlHandler(JewelMatch2 m) {
		match = m;
	}
	
	@Override
	public void a(String pTag, Attributes pAttributes) {
		if(MainActivity.arcadeMode) {
			String levelData = org.anddev.andengine.h.g.a(pAttributes, "data", "");
			String blockData = org.anddev.andengine.h.g.a(pAttributes, "mark", "");
			
			// Key 0 is reused, so each call overwrites the last and only the final call's values
			// remain.
			match.levelDataMap.put(0, levelData);
			match.blockDataMap.put(0, blockData);
		} else {
			if(match.level <= 80) {
				int row = org.anddev.andengine.h.g.b(pAttributes, "Y");
		        int col = org.anddev.andengine.h.g.b(pAttributes, "X");
		        int type = org.anddev.andengine.h.g.b(pAttributes, "Tile");
		        int aux = org.anddev.andengine.h.g.b(pAttributes, "Skill");
		        int value = org.anddev.andengine.h.g.b(pAttributes, "Value");
		        
		        // All five maps share changeCount as their key, so one entry spans the same index in
		        // each map.
		        match.changedRows.put(match.changeCount, row);
		        match.changedCols.put(match.changeCount, col);
		        match.changedTypes.put(match.changeCount, type);
		        match.changedAux.put(match.changeCount, aux);
		        match.changedValues.put(match.changeCount, value);
		        // Incrementing after the five puts gives the next call a fresh key. For example,
		        // with changeCount 2 the entry lands at 2 and the count becomes 3.
		        match.changeCount++;
			} else {
				String levelData = org.anddev.andengine.h.g.a(pAttributes, "data", "");				
				match.levelDataMap.put(0, levelData);            
			}
		}
  	}
}
