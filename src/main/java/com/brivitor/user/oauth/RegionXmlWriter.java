package com.brivitor.user.oauth;

import android.util.Xml;

import com.brivitor.basic.bean.ProvinceBean;
import com.brivitor.libcommon.commonutil.Rlog;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Caches the area tree of the profile screen as an XML file, stamped with the server's md5 of the
 * list so that RegionXmlParser can tell whether the cache is still current.
 */
public class RegionXmlWriter {

    /**
     * The lists run in parallel: cities.get(i) and districts.get(i) belong to provinces.get(i),
     * and districts.get(i).get(j) belongs to city j. A shorter inner list throws partway through.
     */
    public static void writeToFile(ArrayList<ProvinceBean> provinces, ArrayList<ArrayList<String>> cities,
                                   ArrayList<ArrayList<ArrayList<ProvinceBean>>> districts,
                                   String filePath, String md5) {
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            // The mkdirs result is not checked; a missing folder shows up as the exception from
            // FileOutputStream.
            file.getParentFile().mkdirs();
        }
        // Opening the file truncates the previous cache before anything is written.
        try (OutputStream out = new FileOutputStream(file)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "regions");
            // A null md5 is written as "", as are null ids and names below.
            serializer.attribute(null, "md5", md5 == null ? "" : md5);
            for (int i = 0; i < provinces.size(); i++) {
                serializer.startTag(null, "province");
                attributes(serializer, provinces.get(i));
                for (int j = 0; j < cities.get(i).size(); j++) {
                    serializer.startTag(null, "city");
                    serializer.attribute(null, "name", cities.get(i).get(j));
                    for (ProvinceBean district : districts.get(i).get(j)) {
                        serializer.startTag(null, "district");
                        attributes(serializer, district);
                        serializer.endTag(null, "district");
                    }
                    serializer.endTag(null, "city");
                }
                serializer.endTag(null, "province");
            }
            serializer.endTag(null, "regions");
            serializer.endDocument();
        } catch (Exception e) {
            Rlog.e("RegionXmlWriter", "area cache not written: " + e.getMessage());
        }
    }

    private static void attributes(XmlSerializer serializer, ProvinceBean bean) throws Exception {
        serializer.attribute(null, "id", bean.getLocationId() == null ? "" : bean.getLocationId());
        // The name is written from getPickerViewText, and the parser restores it with setName.
        serializer.attribute(null, "name", bean.getPickerViewText() == null ? "" : bean.getPickerViewText());
    }
}
