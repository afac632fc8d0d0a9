/*
 * Declares running a verification in a client session, and building a difference Image from two
 * images given exclusion rectangles and an automatic rectangle.
 */
package com.borland.fastxd.sdk.agent.asset.verification;

import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.agent.clientsession.IClientSession;

import java.util.List;

public interface IVerifyService {

    IVerificationResult executeVerfication(IClientSession clientSession, AbstractVerification verification);
    Image calculateImageDifferences(Image sourceImage, Image currentClientImage, List<Rect> exclusionRectangles, Rect automaticRect);

}
