/*
 * Turns an import XML stream into a CalculationModule tree. parse builds a DOM through
 * XMLDOMParser, locates the CalculationModule element, and reads its attributes and its first
 * Checksum. It then fills the math functions, variables, allowances, switch options and languages
 * by handing each matching NodeList to that domain object's own reader. Callers reach it through
 * the shared instance returned by getInstance.
 */
package com.melmevel.timecategory;

import com.melmevel.timecategory.domain.Allowances;
import com.melmevel.timecategory.domain.CalculationModule;
import com.melmevel.timecategory.domain.Checksum;
import com.melmevel.timecategory.domain.LanguageList;
import com.melmevel.timecategory.domain.MathFunctions;
import com.melmevel.timecategory.domain.Options;
import com.melmevel.timecategory.domain.Variables;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLParser {
    private static final String ns = null;
    /**
     * Shared instance created lazily by getInstance; parse keeps no state in it, and each call
     * creates its own XMLDOMParser.
     */
    private static XMLParser mXMLParser;


    public static XMLParser getInstance() {
        if (mXMLParser == null) {
            mXMLParser = new XMLParser();
        }
        return mXMLParser;
    }

    public CalculationModule parse(InputStream inputStream)
            throws ParserConfigurationException, SAXException, IOException {


        XMLDOMParser xmldomParser = new XMLDOMParser();
        final Document document = xmldomParser.getDocument(inputStream);

        final NodeList calculationModule = document.getElementsByTagName("CalculationModule");

        // A document with more than one CalculationModule yields null instead of a module;
        // otherwise the first match is read.
        if (calculationModule.getLength() > 1) {
            return null;
        } else {
            final Element element = (Element) calculationModule.item(0);

            CalculationModule javaBean = new CalculationModule();
            javaBean.readAttributes(element.getAttributes());
            // getElementsByTagName searches all descendants, not only direct children, so this
            // lookup and the ones below also match elements nested at any depth inside the module.
            final NodeList checksum = element.getElementsByTagName("Checksum");
            Checksum checksum1 = new Checksum();
            // Only the attributes of the first Checksum element are used; any further ones are
            // ignored.
            checksum1.readAttributes(checksum.item(0).getAttributes());
            javaBean.checksum = checksum1;

            MathFunctions mathFunctions = new MathFunctions();
            if (element.getElementsByTagName("MathFunction") != null){
                mathFunctions.readChlidNodes(element.getElementsByTagName("MathFunction"));
            }
            javaBean.mathFunctions = mathFunctions;

            Variables variables = new Variables();
            if (element.getElementsByTagName("Variable") != null) {
                variables.readChlidNodes(element.getElementsByTagName("Variable"));
            }
            javaBean.variables = variables;

            Allowances allowances = new Allowances();
            if (element.getElementsByTagName("Allowance") != null) {
                allowances.readChildNodes(element.getElementsByTagName("Allowance"));
            }
            javaBean.allowances = allowances;

            Options options = new Options();
            if (element.getElementsByTagName("Switch") != null) {
                options.readChildNodes(element.getElementsByTagName("Switch"));
            }
            javaBean.options = options;

            // The list is filled from every Language element under the module, which are read
            // directly rather than through the LanguageList element itself.
            LanguageList languageList = new LanguageList();
            if (element.getElementsByTagName("LanguageList") != null){
                languageList.readChlidNodes(element.getElementsByTagName("Language"));
            }
            javaBean.languageList = languageList;
            return javaBean;
        }
    }


}
