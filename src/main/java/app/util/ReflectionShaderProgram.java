/*
 * Abstract GL ES 2.0 program that lights a 2D texture blended with a cube-map reflection, using
 * one directional light. The vertex shader hands eye-space normal and position to the fragment
 * shader, which reflects the view ray about the normal, samples both textures and blends toward
 * the specular color where diffuse light fades. onShaderCreated looks up the extra uniform handles
 * once the program exists, and onShaderBind uploads values from the subclass getters on each bind.
 */
package app.util;

import android.opengl.GLES20;

/**
 * 环境反射着色器
 */
public abstract class ReflectionShaderProgram extends TextureShader {

    /**
     * Uniform locations; -1 when the linked program has no such active uniform.
     */
    private int specularColorHandle;
    private int textureStrengthHandle;

    public ReflectionShaderProgram() {
        // Normals go through MATRIX_IT_MV with w = 0 so translation does not move them; the
        // eye-space position is kept for the reflection ray.
        String vertexShader =            "attribute vec4 a_position;\n" +
                "attribute vec3 a_normal;\n" +
                "attribute vec2 a_texCoord;\n" +
                "\n" +
                "uniform mat4 MATRIX_MVP;\n" +
                "uniform mat4 MATRIX_MV;\n" +
                "uniform mediump mat4 MATRIX_IT_MV;\n" +
                "\n" +
                "varying vec3 eyespaceNormal;\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec4 eyespacePosition;\n" +
                "\n" +
                "\n" +
                "void main(void)\n" +
                "{\n" +
                "\n" +
                "    textureCoordinate = a_texCoord;\n" +
                "    eyespaceNormal = (MATRIX_IT_MV * vec4(a_normal,0.0)).xyz;\n" +
                "\n" +
                "    eyespacePosition = MATRIX_MV * a_position;\n" +
                "    gl_Position = MATRIX_MVP * a_position;\n" +
                "\n" +
                "}\n";

        setVertexShader(vertexShader);



        String fragmentShader =            "precision mediump float;      \n" +
                "varying highp vec3 eyespaceNormal;\n" +
                "varying highp vec4 eyespacePosition;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "uniform highp vec3 u_specularColor;\n" +
                "uniform highp vec3 u_lightDir;\n" +
                "\n" +
                "//\n" +
                "uniform sampler2D texture0;\n" +
                "uniform samplerCube textureCubemap0;\n" +
                "\n" +
                "uniform float u_alpha;\n" +
                "uniform float u_textureStrength;\n" +
                "\n" +
                "\n" +
                "void main(void)\n" +
                "{\n" +
                "\n" +
                "      highp vec3 lightDirection= normalize(u_lightDir);\n" +
                "\n" +
                "        highp vec3 normal = normalize(eyespaceNormal);\n" +
                "        highp vec3 viewDirection = vec3(0.0, 0.0, 1.0);\n" +
                "        highp vec3 halfPlane = normalize(lightDirection + viewDirection);\n" +
                "\n" +
                "        highp float diffuseFactor = max(0.0, dot(normal, lightDirection));\n" +
                "        highp float specularFactor = max(0.0, dot(normal, halfPlane));\n" +
                "\n" +
                "        highp vec3 reflection = eyespacePosition.xyz - 2.0 * dot(eyespacePosition.xyz, normal) * normal;\n" +
                "\n" +
                "        vec4 textureColor = texture2D(texture0, textureCoordinate);\n" +
                "        vec4 cubeColor = textureCube(textureCubemap0, reflection);\n" +
                "\n" +
                "        vec3 materialDiffuseColor = (vec4((textureColor.rgb * textureColor.a) + (cubeColor.rgb*(min(1.0,u_textureStrength-textureColor.a))),1.0)).xyz;\n" +
                "        highp vec3 color = diffuseFactor * materialDiffuseColor+(1.0-diffuseFactor)*u_specularColor;\n" +
                "\n" +
                "        gl_FragColor = u_alpha*vec4(color, 1);\n" +
                "\n" +
                "}";
        setFragmentShader(fragmentShader);
    }

    @Override
    public void onShaderCreated() {
        // Uses id as the program object, so the program must already be linked.
        specularColorHandle = GLES20.glGetUniformLocation(id,"u_specularColor");
        textureStrengthHandle = GLES20.glGetUniformLocation(id,"u_textureStrength");
    }

    @Override
    public void onShaderBind(BaseView model) {
        //句柄为 -1 表示着色器中没有该 uniform，此时不设置
        if(specularColorHandle != -1){
            ArgbColor color = getSpecularColor();
            GLES20.glUniform3f(specularColorHandle,color.rgba[0],color.rgba[1],color.rgba[2]);
        }
        if(muLightDirHandle != -1){
            Vector3 vec3 = getLightDirection();
            GLES20.glUniform3f(muLightDirHandle,vec3.x, vec3.y, vec3.z);
        }
        if(textureStrengthHandle !=-1){
            GLES20.glUniform1f(textureStrengthHandle,getTextureStrength());
        }
    }

    public abstract ArgbColor getSpecularColor();

    public abstract Vector3 getLightDirection();

    /**
     * Overridable; a value of 1.0 would give fully opaque texels a cube weight of 0, so they would
     * show only the 2D texture.
     */
    public float getTextureStrength(){
        return 1.5f;
    }

}
