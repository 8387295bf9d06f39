/*
 * Builds an animated enemy sprite that starts at (800,0) and follows a fixed eight-leg route
 * through the screen, registered at construction so it begins moving as soon as it is updated. It
 * also keeps a hit counter that callers raise with colpito() and read with getColpito().
 */
package com.dorvino.spacesurvivor_objects;

import com.makersf.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.makersf.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Enemy extends PixelPerfectAnimatedSprite {
    /**
     * Hit count; starts at zero and only grows, by one per colpito() call.
     */
    int colpito = 0;
    public Enemy(PixelPerfectTiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager,int monsterNumber) {
        //coordinate partenza mosro
        super(800,0, pTextureRegion, pVertexBufferObjectManager);

        //path di movimento
        final float pathMonster[] = {
                800,0,//posizione iniziale
                640,340,
                650,100,
                370,180,
                60,50,
                140,370,
                180,200,
                620,160
        };

        // Each leg takes 2 seconds, so the whole route lasts 16 seconds.
        float segmentDuration = 2;

        // Arguments are duration, fromX, toX, fromY, toY, so each leg runs from point i to point
        // i+1 of the path.
        MoveModifier mm1 = new MoveModifier(segmentDuration, pathMonster[0], pathMonster[2], pathMonster[1], pathMonster[3]);
        MoveModifier mm2 = new MoveModifier(segmentDuration, pathMonster[2], pathMonster[4], pathMonster[3], pathMonster[5]);
        MoveModifier mm3 = new MoveModifier(segmentDuration, pathMonster[4], pathMonster[6], pathMonster[5], pathMonster[7]);
        MoveModifier mm4 = new MoveModifier(segmentDuration, pathMonster[6], pathMonster[8], pathMonster[7], pathMonster[9]);
        MoveModifier mm5 = new MoveModifier(segmentDuration, pathMonster[8], pathMonster[10], pathMonster[9], pathMonster[11]);
        MoveModifier mm6 = new MoveModifier(segmentDuration, pathMonster[10], pathMonster[12], pathMonster[11], pathMonster[13]);
        MoveModifier mm7 = new MoveModifier(segmentDuration, pathMonster[12], pathMonster[14], pathMonster[13], pathMonster[15]);
        // The last leg leaves the path table and ends at (800,500).
        MoveModifier mm8 = new MoveModifier(segmentDuration, pathMonster[14], 800, pathMonster[15], 500);

        // The sequence runs the legs one after another, each starting where the previous one
        // ended.
        SequenceEntityModifier entityModifierMove = new SequenceEntityModifier(mm1, mm2, mm3, mm4, mm5, mm6, mm7, mm8);

        this.registerEntityModifier(entityModifierMove);
        this.colpito = 0;
        // Alternates between two frames: monster 0 gets tile 1, monster 1 gets tile 0, monster 2
        // gets tile 1.
        this.setCurrentTileIndex((monsterNumber+1)%2);

    }

    public void colpito(){
        colpito++;
    }

    public int getColpito(){
        return colpito;
    }

}
