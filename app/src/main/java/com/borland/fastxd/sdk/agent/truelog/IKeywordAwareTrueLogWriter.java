/*
 * TrueLog writer that also receives keyword start, end and failure events.
 */
package com.borland.fastxd.sdk.agent.truelog;

public interface IKeywordAwareTrueLogWriter extends ITrueLogWriter {

  void keywordFailed(String reason, CallStack callStack);

  void keywordEnd();

  void keywordStart(String text);

}
