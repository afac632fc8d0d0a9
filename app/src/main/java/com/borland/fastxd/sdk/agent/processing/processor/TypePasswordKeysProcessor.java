/*
 * Replaces recorded typing into password fields with a function that carries the encrypted text.
 * processFunction classifies the target object, reads the typed text, encrypts it with Crypto and
 * adds either a TypePasswordKeys function with a keys parameter or, for SapTextField objects, a
 * SetPasswordText function with a password parameter.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.common.types.ObjectDefinition;
import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.common.crypto.Crypto;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;

/**
 * Processes a TypeKeys or SetText Function.
 *
 * If the keys are typed into a password field, a new function carrying the encrypted
 * text is created.
 */
public class TypePasswordKeysProcessor implements IFunctionProcessor {

    private static final String IS_PASSWORD = "IsPassword";
    private static final String KEYS = "keys";
    private static final String PASSWORD = "password";

    private enum TextFieldType {
        Plain, Password, SapPassword
    }

    @Override
    public Collection<IFunction> processFunction(IFunction typeKeysFunction,
                                                 IFunctionBuilder functionBuilder,
                                                 ViewBuilder<IFunction> functionViewBuilder, ISpyInfo spyInfo) {
        TextFieldType textFieldType = shouldEncryptTypeKeys(typeKeysFunction);
        // For a plain field nothing is created here, so the result holds only what the builder
        // already had.
        if (textFieldType != TextFieldType.Plain) {
            String password = getPassword(typeKeysFunction);
            String encryptedPassword = Crypto.encrypt(password);

            if (textFieldType == TextFieldType.Password) {
                // create a new TypePasswordKeys function
                functionBuilder.createFunctionQueueEntry(typeKeysFunction, "TypePasswordKeys").
                        andAddParameter(KEYS, encryptedPassword);
            } else if (textFieldType == TextFieldType.SapPassword) {
                functionBuilder.createFunctionQueueEntry(typeKeysFunction, "SetPasswordText").
                        andAddParameter(PASSWORD, encryptedPassword);
            }
        }

        return functionBuilder.getCreatedEntries();
    }

    private String getPassword(IFunction typeKeysFunction) {
        // Only an action named exactly SetText reads the text parameter; TypeKeys and any other
        // action read keys.
        if (typeKeysFunction.getActionName().equals("SetText"))
            return (String)typeKeysFunction.getParameterByName("text");
        else
            return (String)typeKeysFunction.getParameterByName(KEYS);
    }

    /**
     * An IsPassword attribute set to true decides first: SapTextField gives SapPassword, any other
     * class Password. A missing or false attribute still yields Password for WPFPasswordBox and
     * JPasswordField, and Plain for everything else.
     */
    private TextFieldType shouldEncryptTypeKeys(IFunction typeKeysFunction) {
        ObjectDefinition objectDef = typeKeysFunction.getObjectDefinition();
        Boolean isPassword = (Boolean)objectDef.getAttribute(IS_PASSWORD);
        if (isPassword != null && isPassword) {
            if (objectDef.getCommonClass().equals("SapTextField"))
                return TextFieldType.SapPassword;
            else
                return TextFieldType.Password;
        }

        if (objectDef.getCommonClass().equals("WPFPasswordBox") ||
                objectDef.getCommonClass().equals("JPasswordField"))
            return TextFieldType.Password;

        return TextFieldType.Plain;
    }
}
