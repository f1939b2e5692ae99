/*
 * Empty package-private class with no members or behaviour.
 */
package com.solsatra.GLSocialLib.VK;

class VKStub
{
}
