// Stand-in for the MobAd SDK's source of the material files that a MaterialParams indexes.
package com.ixtavio.mobad.model.track;

import com.ixtavio.mobad.model.data.MaterialFileData;

import java.util.List;

public interface MaterialParamsConfig {
    List<MaterialFileData> getFirstFiles();

    List<MaterialFileData> getSecondFiles();

    List<MaterialFileData> getThirdFiles();

    List<MaterialFileData> getFourthFiles();

    List<MaterialFileData> getFifthFiles();

    MaterialFileData getPrimaryFile();

    MaterialFileData getSecondaryFile();
}
